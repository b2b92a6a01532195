package unnamed;

import android.view.View;

// The VOD screen's control bar: the views the player's state shows on (parseLabel: a parse is used).
public final class ControlView {

    public final View parseLabel;

    public ControlView(View parseLabel) {
        this.parseLabel = parseLabel;
    }
}
