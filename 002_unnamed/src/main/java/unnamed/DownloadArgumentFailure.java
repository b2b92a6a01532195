/*
 * Throws IllegalArgumentException with the message, so callers can treat the call as an exit.
 */
package unnamed;

// Download's argument failure: never returns.
public final class DownloadArgumentFailure {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
