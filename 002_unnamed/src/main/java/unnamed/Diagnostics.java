/*
 * Turns a message into an IllegalStateException thrown at the caller.
 */
package unnamed;

// Shared state check: never returns.
public final class Diagnostics {

    public static void warn(String message) {
        throw new IllegalStateException(message);
    }
}
