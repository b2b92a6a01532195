/*
 * Writes disc navigation errors to the log under the IsoNavigation tag; it does not throw and does
 * not stop playback.
 */
package unnamed;

import androidx.media3.common.util.Log;

/** Logs a disc navigation error; the caller decides what follows. */
public final class DiscLog {

    private DiscLog() {
    }

    public static void error(String message) {
        Log.e("IsoNavigation", message);
    }
}
