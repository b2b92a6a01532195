/*
 * fail always throws an IOException with the message and cause. warn logs at warning level under
 * the ErrorReporter tag and returns normally.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

// A failed step with its cause; never returns.
public final class ErrorReporter3 {

    private ErrorReporter3() {
    }

    public static void fail(String message, Throwable cause) throws IOException {
        throw new IOException(message, cause);
    }

    // A step that failed without stopping its caller: logged only.
    public static void warn(String message, Throwable cause) {
        Log.w("ErrorReporter", message, cause);
    }
}
