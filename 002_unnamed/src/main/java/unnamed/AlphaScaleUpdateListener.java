/*
 * Drives a holder's view from a ValueAnimator: each frame reads the animated Float and writes it
 * either to the view's alpha or to both scale axes, as chosen by the mode byte fixed at
 * construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte mode;
    public final AnimatedHolder holder;

    public AlphaScaleUpdateListener(AnimatedHolder holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mode 0 animates the alpha, any other mode scales both axes.
        switch (this.mode) {
            case 0:
                Float fAlpha = (Float) valueAnimator.getAnimatedValue();
                holder.view.setAlpha(fAlpha);
                break;

            default:
                // The animator must produce Float values; any other type fails this cast with a
                // ClassCastException.
                float scale = (Float) valueAnimator.getAnimatedValue();
                View view = holder.view;
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
        }
    }
}
