/*
 * Always throws a NullPointerException carrying the given message; report never returns normally.
 */
package unnamed;

// Shared null check: never returns.
public final class Reporter {

    public static void report(String message) {
        throw new NullPointerException(message);
    }
}
