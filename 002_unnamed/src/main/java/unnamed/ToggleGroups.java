/*
 * bind sets the group to single, required selection, so exactly one button stays checked, then
 * adds the listener.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

// A toggle group of tab buttons with one listener.
public final class ToggleGroups {
    private ToggleGroups() {
    }

    public static void bind(MaterialButtonToggleGroup group, MaterialButton[] buttons, MaterialButtonToggleGroup.OnButtonCheckedListener listener) {
        group.setSingleSelection(true);
        group.setSelectionRequired(true);
        group.addOnButtonCheckedListener(listener);
    }
}
