/*
 * Throws for a download failure that has no callback to take it.
 */
package unnamed;

// Rethrows a download failure that has no callback to report it to: never returns.
public final class DownloadRethrow {

    public static void rethrow(String message, Throwable cause) {
        // Unchecked exceptions pass through unchanged. Checked exceptions and Errors are wrapped
        // in an IllegalStateException with the message.
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        throw new IllegalStateException(message, cause);
    }
}
