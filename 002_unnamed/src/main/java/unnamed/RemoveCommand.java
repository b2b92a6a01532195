/*
 * Confirmation dialog on the VOD screen. Cancel only closes it. OK takes the history entry from
 * the activity's holder and clears both the holder's and the activity's reference. It then deletes
 * the captured entry if there was one, asks history screens to refresh, and finishes the activity.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.ui.activity.VideoActivity;

// Removes the VOD's history entry, after a confirmation; the screen closes.
public final class RemoveCommand extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity()).setMessage(R.string.player_remove).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // The cast throws ClassCastException if the dialog is shown from any other activity.
            VideoActivity activity = (VideoActivity) requireActivity();
            History history = activity.historyHolder.history;
            activity.historyHolder.history = activity.history = null;
            if (history != null) history.delete();
            RefreshHelper.refresh();
            activity.finish();
        }).create();
    }
}
