/*
 * Pushes each frame of a float animator into an animated drawable: the static applyState updates
 * the shared state first, then the drawable reads the value and state and is invalidated so it
 * redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DrawableAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final AnimatedDrawable drawable;
   public final AnimationState state;

   public DrawableAnimatorListener(AnimatedDrawable drawable, AnimationState state) {
      this.drawable = drawable;
      this.state = state;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // The cast holds only for animators that produce Float values.
      float value = (Float) animator.getAnimatedValue();
      AnimationState state = this.state;
      AnimatedDrawable.applyState(value, state);
      AnimatedDrawable drawable = this.drawable;
      drawable.updateState(value, state, false);
      drawable.invalidateSelf();
   }
}
