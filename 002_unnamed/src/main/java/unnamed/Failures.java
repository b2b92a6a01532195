/*
 * raise always throws an IllegalStateException carrying the message.
 */
package unnamed;

// Shared state failure: never returns.
public final class Failures {

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
