/*
 * Wraps a lower-level cause in an IOException, so callers keep the original stack trace.
 */
package unnamed;

import java.io.IOException;

// Shared I/O failure with its cause: never returns.
public final class CausedFailures {

    public static void raise(String message, Throwable cause) throws IOException {
        throw new IOException(message, cause);
    }
}
