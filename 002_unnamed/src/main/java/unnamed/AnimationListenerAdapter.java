/*
 * Forwards animation callbacks to one of two targets chosen by the constructor: a single
 * AnimatedView whose visibility is set when the animation starts and ends, or an AnimationGroup
 * whose end listener fires once every animator in the group has finished. The int field type picks
 * the branch in each callback. The value and animationCanceled fields mean different things in
 * each mode.
 */
package unnamed;

public final class AnimationListenerAdapter extends ViewAnimatorListener {
    /**
     * 0 when built for an AnimatedView, 1 when built for an AnimationGroup; each callback casts
     * target according to this.
     */
    public final int type;
    public final Object target;
    /**
     * In view mode this is the visibility applied on end; in group mode it counts finished
     * animators.
     */
    public int value;
    /**
     * In view mode this is set by a cancel; in group mode it records that the group's start has
     * already been reported.
     */
    public boolean animationCanceled;

    public AnimationListenerAdapter(AnimatedView animatedView, int visibility) {
        super();
        this.type = 0;
        this.target = animatedView;
        this.value = visibility;
        this.animationCanceled = false;
    }

    public AnimationListenerAdapter(AnimationGroup animationGroup) {
        super();
        this.type = 1;
        this.target = animationGroup;
        this.animationCanceled = false;
        this.value = 0;
    }

    @Override
    public void onAnimationCancel() {
        switch (this.type) {
            case 0:
                // A canceled view animation keeps its start visibility, because onAnimationEnd
                // skips setVisibility while this flag is true.
                this.animationCanceled = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.type) {
            case 0:
                if (!this.animationCanceled) {
                    ((AnimatedView) this.target).view.setVisibility(this.value);
                    return;
                }
                return;
            default:
                // For example, with 3 animators the first two ends only raise the count to 1 and
                // 2, and the third reaches 3 and notifies the group listener.
                this.value++;
                AnimationGroup animationGroup = (AnimationGroup) this.target;
                if (this.value == animationGroup.animators.size()) {
                    AnimationEndListener animationEndListener = animationGroup.listener;
                    if (animationEndListener != null) {
                        animationEndListener.onAnimationEnd();
                    }
                    // Resetting the count and flag lets the same group run again and report its
                    // start and end afresh.
                    this.value = 0;
                    this.animationCanceled = false;
                    animationGroup.running = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (this.type) {
            case 0:
                ((AnimatedView) this.target).view.setVisibility(0);
                return;
            default:
                // Only the first animator to start notifies the listener, so a group of several
                // animators reports one start.
                if (!this.animationCanceled) {
                    this.animationCanceled = true;
                    AnimationEndListener animationEndListener = ((AnimationGroup) this.target).listener;
                    if (animationEndListener != null) {
                        animationEndListener.onAnimationStart();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
