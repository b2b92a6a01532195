package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Forwards a dialog cancel to the fragment that owns the dialog.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final ItemCallback fragment;

    public DialogCancelListener(ItemCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Dialog dialog = fragment.dialog;
        // When the fragment holds no dialog, the cancel is not reported.
        if (dialog != null) {
            fragment.onCancel(dialog);
        }
    }

}
