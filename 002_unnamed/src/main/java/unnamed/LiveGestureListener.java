/*
 * Handles touch gestures for the live playback screen through its own GestureDetector bound to the
 * activity. A double tap toggles the control panel and a confirmed single tap toggles the menu;
 * each hides whichever of the two is visible first.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.ui.activity.LiveActivity;

public final class LiveGestureListener
extends GestureDetector.SimpleOnGestureListener {

    public final LiveActivity activity;
    public final GestureDetector detector;
    public long lastTapTime;
    public final SafeRunnable clickTask = new SafeRunnable(this, 7);
    public final StringBuilder builder = new StringBuilder();

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        LiveActivity activity = this.activity;
        // Visibility 0 is View.VISIBLE. A visible panel wins over the menu; the panel is shown
        // only when neither is visible.
        if (((LinearLayoutCompat)activity.binding.controlPanel).getVisibility() == 0) {
            activity.hidePanel();
        } else if (((LinearLayoutCompat)((ControlBinding)activity.binding.menu).container).getVisibility() == 0) {
            activity.hideMenu();
        } else {
            activity.showPanel();
        }
        // Returning true consumes the gesture.
        return true;
    }

    /**
     * GestureDetector calls this only after ruling out a double tap, so one double tap never runs
     * both handlers.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        LiveActivity activity = this.activity;
        // Here the menu is checked before the panel, the reverse of the double-tap order; with
        // nothing visible the menu opens.
        if (((LinearLayoutCompat)((ControlBinding)activity.binding.menu).container).getVisibility() == 0) {
            activity.hideMenu();
        } else if (((LinearLayoutCompat)activity.binding.controlPanel).getVisibility() == 0) {
            activity.hidePanel();
        } else {
            activity.showMenu();
        }
        // Runs after every single tap, whichever branch was taken.
        activity.resetAutoHide();
        return true;
    }

    public LiveGestureListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
        this.detector = new GestureDetector(liveActivity, this);
    }

}
