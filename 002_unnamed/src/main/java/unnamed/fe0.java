package unnamed;

import java.io.IOException;

// Download's failures: none of them returns.
public final class fe0 {

    public static void l(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    // An HTTP status that fails the download.
    public static void e(int code, String message) {
        Sneaky.<RuntimeException>raise(new IOException(code + " " + message));
    }

    public static void g(int code, String prefix) {
        Sneaky.<RuntimeException>raise(new IOException(prefix + code));
    }
}
