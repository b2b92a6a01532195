/*
 * Drives one insets animation frame by frame from a ValueAnimator. Each update sets the
 * controller's fraction, builds this frame's insets through an SDK-specific builder, and
 * dispatches them with the animation to the view. Inset types whose bit is set in changedFlags
 * move from the start state toward the end state; the rest keep their start insets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class WindowInsetsUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimation animation;
    public final InsetsCompat startState;
    public final InsetsCompat endState;
    public final int changedFlags;
    public final View view;

    public WindowInsetsUpdater(final InsetsAnimation animation, final InsetsCompat startState, final InsetsCompat endState, final int changedFlags, final View view) {
        this.animation = animation;
        this.startState = startState;
        this.endState = endState;
        this.changedFlags = changedFlags;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        final InsetsAnimation animation = this.animation;
        final AnimationController controller = animation.controller;
        controller.setFraction(animatedFraction);
        // Read after setFraction so that the interpolated value matches this frame.
        final float interpolatedFraction = controller.getInterpolatedFraction();
        final PathInterpolator interpolator = AnimationHelper.interpolator;
        final InsetsCompat startState = this.startState;
        ChangeBuilder impl = null;
        // The builder starts from the start state and is chosen by SDK level: 34 and up, 30, 29,
        // then older.
        if (Build.VERSION.SDK_INT >= 34) {
            impl = new Api34Builder(startState);
        } else if (Build.VERSION.SDK_INT >= 30) {
            impl = new Api30Builder(startState);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new Api29Builder(startState);
        } else {
            impl = new LegacyBuilder(startState);
        }
        // Move each changed inset type from the start state toward the end state
        for (int a = 1; a <= 512; a <<= 1) {
            if ((this.changedFlags & a) == 0x0) {
                impl.setInsets(a, startState.store.getInsets(a));
            } else {
                final EdgeInsets insets = startState.store.getInsets(a);
                final EdgeInsets insets2 = this.endState.store.getInsets(a);
                // remaining scales the start-minus-end gap: a top of 100 going to 0 at
                // interpolated fraction 0.25 gives 100 * 0.75 + 0.5 = 75.5, cast to 75; adding 0.5
                // rounds non-negative gaps to the nearest integer.
                final float remaining = 1.0f - interpolatedFraction;
                impl.setInsets(a, InsetsCompat.createInsets(insets, (int)((insets.left - insets2.left) * remaining + 0.5), (int)((insets.top - insets2.top) * remaining + 0.5), (int)((insets.right - insets2.right) * remaining + 0.5), (int)((insets.bottom - insets2.bottom) * remaining + 0.5)));
            }
        }
        final InsetsCompat build = impl.build();
        final List singletonList = Collections.singletonList(animation);
        AnimationHelper.dispatchProgress(this.view, build, singletonList);
    }
}
