/*
 * Runnable run on behalf of a ClickTouchHelper, doing one of two jobs chosen by the kind given at
 * construction.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class PendingLongPress implements Runnable {
    public final int kind;
    public final ClickTouchHelper owner;

    public PendingLongPress(ClickTouchHelper owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ClickTouchHelper helper = this.owner;
        switch (kind) {
            // Kind 0 only stops the parent from intercepting the rest of the gesture; with no
            // parent there is nothing to do.
            case 0:
                ViewParent parent = helper.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            // Any other kind resets the helper, then an enabled view that is not itself
            // long-clickable gets a synthetic ACTION_CANCEL (action 3) so it drops its own press
            // handling, and longPressTriggered records that the helper took over.
            default:
                helper.resetState();
                View view = helper.view;
                if (view.isEnabled()) {
                    if (!view.isLongClickable() && helper.canStartLongPress()) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(obtain);
                        obtain.recycle();
                        helper.longPressTriggered = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
