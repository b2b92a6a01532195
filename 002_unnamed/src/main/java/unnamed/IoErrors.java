/*
 * The IOException is built with the message and thrown through Sneaky.raise.
 */
package unnamed;

import java.io.IOException;

// Throws an IOException without declaring it: never returns.
public final class IoErrors {

    public static void fail(String message) {
        Sneaky.<RuntimeException>raise(new IOException(message));
    }
}
