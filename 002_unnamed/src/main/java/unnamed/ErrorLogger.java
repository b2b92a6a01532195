/*
 * log always throws an IOException that wraps the message and cause, so code after a call to it
 * never runs.
 */
package unnamed;

import java.io.IOException;

// Reports a failure with its cause; never returns.
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(String message, Throwable cause) throws IOException {
        throw new IOException(message, cause);
    }
}
