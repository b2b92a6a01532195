/*
 * error always throws IllegalArgumentException with the message, so code after a call never runs.
 */
package unnamed;

/** Reports an error; never returns. */
public final class Notifier {

    private Notifier() {
    }

    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }
}
