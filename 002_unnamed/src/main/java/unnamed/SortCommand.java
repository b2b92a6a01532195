/*
 * A single-choice dialog that preselects the current order from reverse. Picking the other entry
 * stores the new order in the activity's history and tells the playback controller to reverse its
 * episodes. Picking the current entry only closes the dialog.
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

import java.util.List;

// The episodes' order: as the site gives them, or reversed (the history keeps the choice).
public final class SortCommand extends DialogFragment {

    /**
     * Callers set reverse before the dialog is shown; it is read only when the dialog is built.
     */
    public boolean reverse;
    public List items;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] choices = {getString(R.string.player_sort_normal), getString(R.string.player_sort_reverse)};
        // Index 0 is the normal order and index 1 the reversed one, matching the choices array.
        return new AlertDialog.Builder(requireActivity()).setTitle(R.string.player_sort).setSingleChoiceItems(choices, reverse ? 1 : 0, (dialog, which) -> {
            // True only for a real change, for example when reverse is false and which is 1.
            if ((which == 1) != reverse) {
                // The cast assumes the host is a VideoActivity; any other host throws
                // ClassCastException.
                VideoActivity activity = (VideoActivity) requireActivity();
                History history = activity.historyHolder.history;
                // With no history the list is still reversed on screen, but the choice is not
                // stored.
                if (history != null) history.setRevSort(which == 1);
                activity.playbackController.reverseEpisodes(true);
            }
            // The dialog is dismissed in both cases, so any tap closes it.
            dismiss();
        }).create();
    }
}
