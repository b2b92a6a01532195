/*
 * Closes the activity's open dialogs before a screen shows another.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

// Dialog helpers of the screens.
public final class DialogUtils {

    private DialogUtils() {
    }

    // Dismisses every dialog the activity shows, so a new one doesn't stack on them.
    public static void dismissAll(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // dismissAllowingStateLoss also works after the activity has saved its state. Only the
            // activity's own fragments are visited, not dialogs held by child fragment managers.
            if (fragment instanceof DialogFragment dialog) dialog.dismissAllowingStateLoss();
        }
    }
}
