/*
 * warn logs a warning under the BdjRuntime tag with the file appended to the message and no cause
 * attached.
 */
package unnamed;

import android.util.Log;

import java.io.File;

// Logs a file that could not be handled.
public final class FileWarningLogger {

    private FileWarningLogger() {
    }

    public static void warn(File file, String message) {
        Log.w("BdjRuntime", message + file);
    }
}
