/*
 * Lets code that has no throws clause raise a checked InterruptedIOException through Sneaky.
 */
package unnamed;

import java.io.InterruptedIOException;

// Throws an InterruptedIOException without declaring it: never returns.
public final class CancelErrors {

    public static void fail(String message) {
        Sneaky.<RuntimeException>raise(new InterruptedIOException(message));
    }
}
