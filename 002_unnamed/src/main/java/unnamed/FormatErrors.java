/*
 * A static helper that has no instances; fail always throws IllegalArgumentException carrying the
 * message.
 */
package unnamed;

/** Reports malformed data; never returns. */
public final class FormatErrors {

    private FormatErrors() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
