/*
 * Touch listener bound to a LiveActivity, with behavior chosen by actionType. Type 0 calls
 * onTouchUp on ACTION_UP and always returns false, so the event keeps propagating. Any other type
 * passes every event to the activity's gesture detector and consumes it only when the detector
 * does.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tornerix.android.tv.ui.activity.LiveActivity;

public final class LiveTouchListener implements View.OnTouchListener {

    public final byte actionType;
    public final LiveActivity activity;

    public LiveTouchListener(LiveActivity activity, byte actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (actionType) {
            case 0:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    activity.onTouchUp();
                }
                return false;
            default:
                return activity.gestureDetector.onTouchEvent(event);
        }
    }
}
