/*
 * One click listener for two SubtitleServiceDialog actions, chosen by kind.
 */
package unnamed;

import android.view.View;

// SubtitleServiceDialog's clicks (target: the dialog). 0: the enabled row toggles the switch; 1: Save saves.
public final class ServiceClickListener implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ServiceClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SubtitleServiceDialog dialog = (SubtitleServiceDialog) target;
        switch (kind) {
            // Clicking the row flips the switch, so the whole row acts as the toggle.
            case 0: dialog.binding.serviceEnabled.toggle(); return;
            // Every kind other than 0 saves.
            default: dialog.saveSettings(); return;
        }
    }
}
