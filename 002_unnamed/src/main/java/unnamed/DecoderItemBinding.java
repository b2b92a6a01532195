/*
 * Minimal view binding that wraps only the row view it is given; bind looks up no child views.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

// One mode row of the decoder-mode dialog.
public final class DecoderItemBinding implements ViewBinding {
    public final View root;

    /**
     * Private, so instances come only from bind.
     */
    private DecoderItemBinding(View root) {
        this.root = root;
    }

    public static DecoderItemBinding bind(View view) {
        return new DecoderItemBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
