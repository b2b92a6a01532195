/*
 * Keeps a shared AtomicBoolean in step with whether the input-method inset is among the
 * controllable types, on each change callback.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean visible;

    public InsetsVisibilityListener(AtomicBoolean flag) {
        this.visible = flag;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int mask) {
        // 8 is WindowInsets.Type.ime()
        visible.set((mask & 8) != 0);
    }
}
