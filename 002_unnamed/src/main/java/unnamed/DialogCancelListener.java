/*
 * Forwards a dialog cancel event to the DialogFragment's own onCancel. It passes the fragment's
 * current dialog rather than the interface it received, and does nothing once the fragment has no
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final DialogFragment fragment;

    public DialogCancelListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            fragment.onCancel(dialog);
        }
    }

}
