/*
 * Wires the two mode rows of the decoder dialog to the decode preference; release must be called
 * to drop the click listeners again.
 */
package unnamed;

import android.view.View;

import com.github.ralmelia.utils.Prefers;

/**
 * The decoder-mode dialog's rows: hardware (0) or software (1) decoding, kept in "decode" as ScreenCommand (the TV
 * form) keeps it. The row of the current mode shows selected; a click stores its mode and closes the dialog.
 */
public final class DecoderPresenter {
    public final PosterGridFragment dialog;
    public final View[] rows;

    public DecoderPresenter(PosterGridFragment dialog) {
        this.dialog = dialog;
        DecoderModeDialogBinding binding = dialog.binding;
        // The order matters: index 0 is the hardware row and index 1 the software row, matching
        // the stored values.
        this.rows = new View[]{((DecoderItemBinding) binding.hardwareMode).getRoot(), ((DecoderItemBinding) binding.softwareMode).getRoot()};
        // A stored value outside 0 to 1 leaves no row selected; for example 2 matches neither
        // index.
        int mode = Prefers.getInt("decode", 0);
        for (int i = 0; i < rows.length; i++) {
            // choice copies i, because the lambda needs an effectively final value.
            int choice = i;
            rows[i].setSelected(i == mode);
            rows[i].setOnClickListener(view -> {
                Prefers.put("decode", choice);
                dialog.dismiss();
            });
        }
    }

    public void release() {
        // Clearing the listeners stops the rows from holding the dialog through the lambdas.
        for (View row : rows) row.setOnClickListener(null);
    }
}
