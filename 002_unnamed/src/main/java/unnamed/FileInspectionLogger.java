/*
 * log writes a warning under the BdjRuntime tag with the file appended to the message. fail always
 * throws an IllegalStateException.
 */
package unnamed;

import android.util.Log;

import java.io.File;

// Logs a file that could not be inspected, with the cause.
public final class FileInspectionLogger {

    private FileInspectionLogger() {
    }

    public static void log(String message, Throwable cause, File file) {
        Log.w("BdjRuntime", message + file, cause);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
