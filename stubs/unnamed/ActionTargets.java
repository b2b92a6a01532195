// Compile-only targets of the merged ActionClickListener2's kinds that nothing in the app builds: restyled
// internals of outside libraries (Material's clear-text end icon, media3-ui's settings and track popups, its
// overflow menu and seek bar, AppCompat's dialog cancel-on-touch-outside) whose classes exist nowhere. Each
// class has only the members those cases read, so the hub compiles. A class written for real replaces it.
package unnamed;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

final class ClearButtonHolder {
    EditText editText;

    void updateState() {
    }
}

final class ListHolder {
    void refresh() {
    }
}

final class TrackDialog {
    static float[] SPEEDS;
    boolean expanded;
    PlayerEngine player;
    LabelHolder labels;
    AlertDialog alertDialog;
    View anchor;
    SpeedItem speedItem;
    TrackRow trackItem;

    void setExpanded(boolean expanded) {
    }

    Resources getResources() {
        return null;
    }

    void select(Object item, View anchor) {
    }
}

final class LabelHolder {
    String[] values;
}

final class SpeedItem {
}

final class SpeedHolder {
    TrackDialog dialog;

    int getPosition() {
        return 0;
    }
}

final class OverflowMenu {
    Animator showAnim;
    Animator hideAnim;

    void prepare() {
    }
}

final class SeekHolder {
    void onReady() {
    }
}

final class OptionDialog extends Dialog {
    boolean enabled;
    boolean attrsLoaded;
    boolean closeOnTouchOutside;

    OptionDialog(Context context) {
        super(context);
    }
}

final class SearchField {
    EditText input;
}

final class TrackRow {
    TrackDialog dialog;
}
