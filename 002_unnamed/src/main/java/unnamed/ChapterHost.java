/*
 * Shows a fixed alert with the chapter title and a no-chapters message.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tornerix.android.tv.R;

// The chapters of the media; the player reads none from what ExoPlayer plays, so the list says so.
public final class ChapterHost extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The alert has no buttons, so it is closed with back.
        return new AlertDialog.Builder(requireActivity()).setTitle(R.string.player_chapter).setMessage(R.string.player_chapter_none).create();
    }
}
