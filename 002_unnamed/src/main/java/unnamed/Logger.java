/*
 * Holds a touch listener for a player screen's web view, together with a static warning logger
 * that uses the AiSubtitle tag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

// Kind 10: touches on a player screen's web view show its controls.
public final class Logger implements View.OnTouchListener {
    public final byte kind;
    public final Object target;

    public Logger(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift calls showControls, so it runs once per gesture rather than on
        // every move.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) ((BaseVideoActivity) target).showControls();
        // Returning false leaves the touch unconsumed, so the web view still scrolls and clicks as
        // usual.
        return false;
    }

    // A warning of the AI-subtitle pipeline.
    public static void log(String message) {
        android.util.Log.w("AiSubtitle", message);
    }
}
