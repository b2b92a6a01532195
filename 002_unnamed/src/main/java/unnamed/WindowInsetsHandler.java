/*
 * Moves a view with a window-insets animation by translating it. onPrepare records the view's
 * screen Y. onProgress sets the translation to how far the view has moved since then, so it stays
 * in place on screen. onApplyInsets blends that offset using the first animation whose type mask
 * has bit 8, and onEnd clears the translation. onPrepare must therefore run before onProgress.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class WindowInsetsHandler extends ViewCompatListener {

    public final View view;
    public final int[] screenLocation = new int[2];
    public int initialY, offsetY;

    public WindowInsetsHandler(View view) {
        super((byte) 6);
        this.view = view;
    }

    @Override
    public final InsetsResult onProgress(xp5w insets, InsetsResult restoreInsets) {
        view.getLocationOnScreen(screenLocation);
        // With a recorded Y of 800 and a current Y of 500, the offset is 300, pushing the view
        // back down.
        offsetY = initialY - screenLocation[1];
        view.setTranslationY(offsetY);
        return restoreInsets;
    }

    @Override
    public final void onPrepare(xp5w insets) {
        view.getLocationOnScreen(screenLocation);
        initialY = screenLocation[1];
    }

    @Override
    public final InsetsCompat onApplyInsets(InsetsCompat insets, List insetsList) {
        for (xp5w windowInsets : (List<xp5w>) insetsList) {
            if ((windowInsets.xb2v.xz7a() & 8) != 0) {
                float interpolatedOffset = xtjj.x1dg(offsetY, windowInsets.xb2v.x1dg(), 0);
                view.setTranslationY(interpolatedOffset);
                // Only the first matching animation is used; any later ones are ignored.
                break;
            }
        }
        return insets;
    }

    @Override
    public final void onEnd(xp5w animation) {
        // The translation is cleared at the end, so no offset outlasts the animation.
        view.setTranslationY(0);
    }
}
