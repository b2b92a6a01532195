/*
 * Animator listener working in one of two modes, set by the constructor used. In mode 0 it shows
 * or hides a view: a true flag shows the view when the animation starts, a false flag hides it
 * when the animation ends. In mode 1 it notes cancels of an AnimationHost's animator and, after an
 * end that was not cancelled, sets the host's line index from the final animated value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationStateListener extends AnimatorListenerAdapter {
    public final byte type;
    public final Object target;
    /**
     * In mode 0 it never changes after construction; in mode 1 it holds a cancel until the next
     * end callback clears it.
     */
    public boolean cancelled;

    public AnimationStateListener(View view, boolean z) {
        this.type = (byte) 0;
        this.cancelled = z;
        this.target = view;
    }

    public AnimationStateListener(AnimationHost animationHost) {
        this.type = (byte) 1;
        this.target = animationHost;
        this.cancelled = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 1:
                this.cancelled = true;
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte b = this.type;
        Object obj = this.target;
        switch (b) {
            case 0:
                // Visibility 4 is View.INVISIBLE.
                if (!this.cancelled) {
                    ((View) obj).setVisibility(4);
                    break;
                }
                break;
            default:
                AnimationHost animationHost = (AnimationHost) obj;
                // Android calls onAnimationEnd after a cancel too, so that end is swallowed here.
                if (this.cancelled) {
                    this.cancelled = false;
                    return;
                } else if (((Float) animationHost.animator.getAnimatedValue()).floatValue() == 0.0f) {
                    animationHost.currentLineIndex = 0;
                    animationHost.setAlignment(0);
                    return;
                } else {
                    animationHost.currentLineIndex = 2;
                    animationHost.view.invalidate();
                    return;
                }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                // Visibility 0 is View.VISIBLE.
                if (this.cancelled) {
                    ((View) this.target).setVisibility(0);
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
