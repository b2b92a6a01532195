// Compile-only targets of the merged ActionClickListener2's kinds that nothing in the app builds: restyled
// internals of outside libraries (Material's clear-text end icon, media3-ui's settings and track popups, its
// overflow menu and seek bar, AppCompat's dialog cancel-on-touch-outside) whose classes exist nowhere. Each
// class has only the members those cases read, so the hub compiles. A class written for real replaces it.
// Also compile-only: the targets of kinds whose screens exist nowhere in the build (4 the danmaku settings'
// resets, 6, 21 the speed sliders, 22), and one project class that is still out and far from
// compiling: AudioEffectController (kind 0, with its EqConfig, AudioChannels and AudioPrefs; the media area). It
// goes when its real class comes in.
package unnamed;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import java.util.regex.Pattern;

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

    static void apply(String text) {
    }
}

final class TrackRow {
    TrackDialog dialog;
}

final class AudioEffectController {
    int audioMode;
    PlayerController playerHolder;
    EqConfig eqConfig;

    void setActive(boolean active) {
    }

    void updateBandChips() {
    }

    void setupSliders() {
    }

    void bindLoudnessSwitch() {
    }

    void reapplyEffects() {
    }

    boolean hasSession() {
        return false;
    }

    void setupOffsetSlider() {
    }

    void updatePresetChips() {
    }

    void rebuildBandSliders() {
    }
}

final class EqConfig {
    boolean isEmpty() {
        return true;
    }
}

final class AudioChannels {
    static int mask(int a, int b, int c) {
        return 0;
    }
}

final class AudioPrefs {
    static void save(EqConfig config, Object value) {
    }

    static Object find(int kind, EqConfig config) {
        return null;
    }

    static void setMode(int mode) {
    }
}

final class DanmakuSettingsHolder {
    int mode;
    long offset;

    void refresh() {
    }

    void updateLabels() {
    }

    void notifyChanged() {
    }

    void clearCache() {
    }

    void apply() {
    }

    void reset() {
    }
}

final class DanmakuDefaults {
    static DanmakuDefaults DEFAULTS;
    long duration;
    long fixedDuration;

    static void resetAll() {
    }

    static void resetFixed() {
    }

    static void resetDuration() {
    }
}

final class AdapterHolder {
    Object source;
}

final class HolderTask implements Runnable {
    HolderTask(AdapterHolder holder, byte kind) {
    }

    static void runAsync(Object source, Runnable task) {
    }

    @Override
    public void run() {
    }
}

final class SliderHolder {
    SliderBinding binding;
    PlayerController controller;
    float value;

    static float defaultValue() {
        return 0;
    }

    static String format(float value) {
        return null;
    }

    void setMultiplier(float multiplier) {
    }

    void update(boolean animate) {
    }
}

final class SliderBinding {
    Object commandOrLongPressSpeed;
    Object tabGroupOrSpeedSlider;
}

final class SliderRow {
    static Pattern pattern;
    Slider slider;
    TextView label;

    static float lookup(Slider slider, float value) {
        return value;
    }
}
