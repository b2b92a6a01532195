/*
 * Throws IllegalStateException with the message, so callers can treat the call as an exit.
 */
package unnamed;

// Download's state failure: never returns.
public final class DownloadStateFailure {

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
