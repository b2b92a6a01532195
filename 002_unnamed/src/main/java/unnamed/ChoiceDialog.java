/*
 * Holds the PopupWindow of a choice popup. select takes the dialog and the chosen item.
 */
package unnamed;

import android.widget.PopupWindow;

// A choice popup (ButtonClickListener kind 0); nothing builds that kind, so it is compile-only.
public final class ChoiceDialog {

    public PopupWindow popup;

    public static void select(ChoiceDialog dialog, Object item) {
    }
}
