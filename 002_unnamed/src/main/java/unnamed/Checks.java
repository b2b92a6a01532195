/*
 * Gathers one-line guards that throw standard unchecked exceptions.
 */
package unnamed;

/** Throwing guards: a false expression throws with the given message. */
public final class Checks {

    private Checks() {
    }

    /**
     * Takes the message before the condition, so callers pass the arguments in that order.
     */
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Throws with no message, so only the stack trace shows which check failed.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Always throws, since there is no condition to test.
     */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
