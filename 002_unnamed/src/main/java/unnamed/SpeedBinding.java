/*
 * Wraps an included row view without looking up any children; bind only keeps the root, so callers
 * find the row's views themselves.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

// A speed row of the speed setting dialog (its speed and long-press speed includes).
public final class SpeedBinding implements ViewBinding {
    public final View root;

    private SpeedBinding(View root) {
        this.root = root;
    }

    public static SpeedBinding bind(View root) {
        return new SpeedBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
