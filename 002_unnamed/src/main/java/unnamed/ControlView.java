package unnamed;

import android.view.View;

// The VOD screen's control bar: the views the player's state shows on (parseLabel: a parse is used;
// repeat: repeat one is on).
public final class ControlView {

    public final View parseLabel;
    public final View repeat;

    public ControlView(View parseLabel, View repeat) {
        this.parseLabel = parseLabel;
        this.repeat = repeat;
    }
}
