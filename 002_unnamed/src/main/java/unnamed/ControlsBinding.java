/*
 * Pairs the live action row binding with its container view; both are final and set once in the
 * constructor.
 */
package unnamed;

import android.view.View;

// The live player's controls: the action row (panel) and the view that holds them (container).
public final class ControlsBinding {

    public final LiveActionBinding panel;
    public final View container;

    public ControlsBinding(LiveActionBinding panel, View container) {
        this.panel = panel;
        this.container = container;
    }
}
