/*
 * Reports the outcome of the settings' AI subtitle test to a SwitchCallback as a formatted string,
 * always posting to the main thread.
 */
package unnamed;

import android.os.SystemClock;

import com.tornerix.android.tv.App;

/**
 * Kind 5 (the only one built): the end of the settings' test. Hands the result line, with the time
 * since startTime (elapsed realtime), to the screen's callback on the main thread.
 */
public final class DetectionCallback {
    public final long startTime;
    public final SwitchCallback callback;
    public final int kind;

    public DetectionCallback(long startTime, SwitchCallback callback, int kind) {
        this.startTime = startTime;
        this.callback = callback;
        this.kind = kind;
    }

    public void onResult(String text) {
        // The time is measured when the result arrives, not when the post runs; for example, a
        // startTime of 10000 and a result at 10450 give 450 ms.
        long ms = SystemClock.elapsedRealtime() - startTime;
        App.post(() -> callback.accept(callback.activity.getString(com.tornerix.android.tv.R.string.ai_subtitle_test_result, text, ms)));
    }

    public void onError(String message) {
        // The failure text carries the message but no timing.
        App.post(() -> callback.accept(callback.activity.getString(com.tornerix.android.tv.R.string.ai_subtitle_test_failed, message)));
    }
}
