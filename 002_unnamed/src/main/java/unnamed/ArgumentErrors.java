/*
 * fail throws IllegalArgumentException carrying the caller's message.
 */
package unnamed;

// Shared argument failure: never returns.
public final class ArgumentErrors {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
