/*
 * items must be set before the dialog is created; a null list gives an empty dialog. The selected
 * episode shows checked, and a pick hands that episode to the VideoActivity's playback controller
 * and closes.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.List;

// All the episodes of the flag in one list; a pick plays it.
public final class TrackCommand extends DialogFragment {

    public List items;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[items == null ? 0 : items.size()];
        // Stays -1 when no episode is selected, so no row shows checked; with several selected the
        // last one wins.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            Episode episode = (Episode) items.get(i);
            names[i] = episode.getName();
            if (episode.isSelected()) checked = i;
        }
        return new AlertDialog.Builder(requireActivity()).setTitle(R.string.player_episodes).setSingleChoiceItems(names, checked, (dialog, which) -> {
            ((VideoActivity) requireActivity()).playbackController.switchEpisode((Episode) items.get(which));
            dismiss();
        }).create();
    }
}
