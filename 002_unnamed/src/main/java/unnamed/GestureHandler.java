/*
 * Feeds the activity's touch events to a GestureDetector built on this listener. handleTouch is
 * the entry point, and it returns whether the detector consumed the event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tornerix.android.tv.ui.activity.VideoActivity;

// Touches on a player screen's picture: a tap shows or hides the controls, a double tap plays or pauses.
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final VideoActivity activity;
    public final GestureDetector detector;

    public GestureHandler(VideoActivity activity) {
        this.activity = activity;
        this.detector = new GestureDetector(activity, this);
    }

    public boolean handleTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down makes handleTouch report the press as consumed, so the caller
        // keeps receiving the rest of the gesture; without it, taps and double taps would never be
        // detected.
        return true;
    }

    /**
     * Fires only after the double-tap timeout has passed, so a double tap does not also toggle the
     * controls.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (activity.binding.control.getVisibility() == android.view.View.VISIBLE) activity.hideControls();
        else activity.showControls();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (activity.isPlaying()) activity.pause();
        else activity.play();
        return true;
    }
}
