/*
 * Moves an item holder from a start to an end position with a 0-to-1 ValueAnimator whose updates
 * go through UpdateRelay. When the animation ends, it marks the target settled once. It then
 * either releases the holder right away or, with a positive delay, adds the holder's view to
 * host.pendingViews and posts a DelayedRecovery. It also clears host.selectedView when that view
 * is the holder's.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public final class ValueAnimationListener implements Animator.AnimatorListener {
  public final DragHelper host;
  public final int delay;
  public final ItemHolder holder;
  /**
   * Set by finishOnce, so target.setSettled(true) runs at most once per listener.
   */
  public boolean cancelled;
  public boolean started;
  public final byte direction;
  public final ItemHolder target;
  public final float startX;
  public final float startY;
  public final float endX;
  public final float endY;
  public final ValueAnimator animator;
  public float progress;
  public float currentX;
  public float currentY;
  public boolean mIsCanceled;
  public ValueAnimationListener(DragHelper animatorHelper, ItemHolder target, int direction, float fromX, float fromY, float toX, float toY, int delay, ItemHolder stableKey) {
    this.host = animatorHelper;
    this.delay = delay;
    this.holder = stableKey;
    this.mIsCanceled = false;
    this.cancelled = false;
    this.direction = (byte) direction;
    this.target = target;
    this.startX = fromX;
    this.startY = fromY;
    this.endX = toX;
    this.endY = toY;
    // The animator only produces a fraction from 0 to 1. UpdateRelay receives each frame, and this
    // object receives the start, end and cancel callbacks.
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
    valueAnimator.addUpdateListener(new UpdateRelay((byte) 2, this));
    valueAnimator.setTarget(target.itemView);
    valueAnimator.addListener(this);
    this.animator = valueAnimator;
    this.progress = 0.0F;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    progress = 1.0F;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    finishOnce(animator);
    if (!mIsCanceled) {
      int delay = this.delay;
      ItemHolder holder = this.holder;
      DragHelper host = this.host;
      // A delay of zero or less releases the holder immediately. Otherwise the view stays in
      // pendingViews until the posted DelayedRecovery, which receives the delay, handles it.
      if (delay <= 0) {
        HolderUtils.release(holder);
      } else {
        host.pendingViews.add(holder.itemView);
        started = true;
        if (delay > 0) {
          host.container.post(new DelayedRecovery(host, this, delay));
        }
      }

      View selected = host.selectedView;
      View view = holder.itemView;
      if (selected == view && view == selected) {
        host.selectedView = null;
      }
    }

  }

  @Override
  public final void onAnimationRepeat(Animator animator) {
  }

  @Override
  public final void onAnimationStart(Animator animator) {
  }

  public final void finishOnce(Animator animator) {
    if (!cancelled) {
      target.setSettled(true);
    }

    cancelled = true;
  }

}
