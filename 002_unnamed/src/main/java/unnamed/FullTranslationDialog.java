/*
 * Reshapes the inherited translation dialog's window each time it starts: anchored to the end
 * edge, 400 dp wide and as tall as the screen.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

// The translation panel on a TV: a full-height panel at the screen's end.
public final class FullTranslationDialog extends TranslationDialog {

    public final int mode;

    public FullTranslationDialog(int mode) {
        this.mode = mode;
    }

    /**
     * Fragments are recreated through the no-argument constructor, so after a recreation mode is
     * 0.
     */
    public FullTranslationDialog() {
        this(0);
    }

    @Override
    public void onStart() {
        // super.onStart comes first so the dialog exists; a missing dialog or window leaves the
        // size unchanged.
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setGravity(Gravity.END);
        window.setLayout(ResourceUtil.dp(requireContext(), 400), ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
