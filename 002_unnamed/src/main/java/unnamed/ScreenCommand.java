/*
 * Single-choice dialog for the decoder mode. The checked row comes from the "decode" preference,
 * defaulting to 0; a tap stores the tapped index and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;

// The decoder mode on a TV (the phone form is PosterGridFragment): hardware or software, kept in "decode".
public final class ScreenCommand extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order of choices fixes the stored values: 0 is hardware and 1 is software.
        String[] choices = {getString(R.string.player_decode_hardware), getString(R.string.player_decode_software)};
        return new AlertDialog.Builder(requireActivity()).setTitle(R.string.player_decode).setSingleChoiceItems(choices, Prefers.getInt("decode", 0), (dialog, which) -> {
            Prefers.put("decode", which);
            dismiss();
        }).create();
    }
}
