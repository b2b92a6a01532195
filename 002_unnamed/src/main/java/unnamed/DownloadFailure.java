/*
 * Throws Download's failures as exceptions, so callers can treat each call as an exit.
 */
package unnamed;

import java.io.IOException;

// Download's failures: none of them returns.
public final class DownloadFailure {

    public static void fail(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    // An HTTP status that fails the download.
    public static void status(int code, String message) {
        // Sneaky.raise is typed with RuntimeException, so this method needn't declare the
        // IOException. status(404, "Not Found") carries the message 404 Not Found.
        Sneaky.<RuntimeException>raise(new IOException(code + " " + message));
    }

    public static void unexpectedStatus(int code, String prefix) {
        // The code follows the prefix: the prefix HTTP and a space with code 500 give HTTP 500.
        Sneaky.<RuntimeException>raise(new IOException(prefix + code));
    }
}
