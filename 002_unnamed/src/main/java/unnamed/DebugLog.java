/*
 * Static wrapper that writes warnings to Logcat under the Player tag.
 */
package unnamed;

import android.util.Log;

// The player's log lines.
public final class DebugLog {

    private static final String TAG = "Player";

    private DebugLog() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
