/*
 * Touch listener for the video activity with two behaviours chosen by mode. With mode 0, touches
 * either go to the activity's gesture handler or, when pointer targets are available and active,
 * are consumed and turned into a long-press callback or normalized surface coordinates for the
 * touch helper's pointer target. Any other mode calls handleSecondaryTouch and lets the event
 * continue.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.tornerix.android.tv.ui.activity.VideoActivity;

public final class PlayerTouchListener implements View.OnTouchListener {

    public final byte mode;

    public final VideoActivity activity;

    public PlayerTouchListener(VideoActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                PointerTarget pointerTarget = activity.getPointerTarget();
                // Gesture handling is used when gestures are enabled or the activity's pointer
                // target is missing, unavailable or inactive.
                if (activity.useGestures
                        || pointerTarget == null
                        || !pointerTarget.isAvailable()
                        || !pointerTarget.isActive()) {
                    return activity.gestureHandler.handleTouch(event);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL
                        || event.getPointerCount() != 1) {
                    // From here on every path returns true, so the event is consumed even when
                    // nothing is forwarded; cancel and multi-touch events are dropped.
                    return true;
                }
                View surfaceView = activity.binding.playerView.getVideoSurfaceView();
                if (surfaceView == null
                        || surfaceView.getWidth() <= 0
                        || surfaceView.getHeight() <= 0) {
                    return true;
                }
                // A release at least the system long-press timeout after the down event counts as
                // a long press and is not sent as a pointer event; for example, a 600 ms hold with
                // a 500 ms timeout.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getEventTime() - event.getDownTime()
                                >= ViewConfiguration.getLongPressTimeout()) {
                    activity.onSurfaceLongPress();
                    return true;
                }
                if (event.getActionMasked() != MotionEvent.ACTION_DOWN
                        && event.getActionMasked() != MotionEvent.ACTION_MOVE
                        && event.getActionMasked() != MotionEvent.ACTION_UP) {
                    return true;
                }
                SurfaceTouchHelper touchHelper = activity.binding.playerView.touchHelper;
                if (touchHelper == null) {
                    return true;
                }
                // The helper's int array is reused as scratch for getLocationOnScreen, so no array
                // is allocated per event.
                int[] targetViewLocationScratch = touchHelper.location;
                PointerTarget state = touchHelper.target;
                if (state == null || !state.isAvailable() || !state.isActive()) {
                    return true;
                }
                if (event.getPointerCount() != 1) {
                    return true;
                }
                int action = event.getActionMasked();
                if (action != MotionEvent.ACTION_DOWN
                        && action != MotionEvent.ACTION_MOVE
                        && action != MotionEvent.ACTION_UP) {
                    return true;
                }
                View targetView = touchHelper.playerView.getVideoSurfaceView();
                if (targetView == null) {
                    return true;
                }
                float w = targetView.getWidth() * targetView.getScaleX();
                float h = targetView.getHeight() * targetView.getScaleY();
                if (w <= 0 || h <= 0) {
                    return true;
                }
                targetView.getLocationOnScreen(targetViewLocationScratch);
                // Raw screen coordinates minus the surface origin, divided by the scaled size: a
                // surface at x=100 with width 400 and scale 1 gives 0.5 for rawX 300.
                float normalizedX = (event.getRawX() - targetViewLocationScratch[0]) / w;
                float normalizedY = (event.getRawY() - targetViewLocationScratch[1]) / h;
                // Points outside the surface, or NaN results, are dropped.
                if (Float.isNaN(normalizedX)
                        || Float.isNaN(normalizedY)
                        || normalizedX < 0
                        || normalizedX > 1
                        || normalizedY < 0
                        || normalizedY > 1) {
                    return true;
                }
                // The third argument marks the final event of the gesture (ACTION_UP).
                state.onPointer(normalizedX, normalizedY, action == MotionEvent.ACTION_UP);
                return true;
            default:
                activity.handleSecondaryTouch();
                // Returning false leaves the event unconsumed for other handlers.
                return false;
        }
    }
}
