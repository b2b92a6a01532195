/*
 * Reuses TranslationDialog and changes only its window. In onStart, once the dialog exists, the
 * window is pinned to the bottom at full width and content height.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

// The translation panel on a phone: a panel across the bottom of the screen.
public final class CompactTranslationDialog extends TranslationDialog {

    public final int mode;

    public CompactTranslationDialog(int mode) {
        this.mode = mode;
    }

    public CompactTranslationDialog() {
        this(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If there is no dialog or window yet, the layout is left unchanged.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
