/*
 * fail always throws a NullPointerException with the given message.
 */
package unnamed;

// A binding's missing required view: never returns.
public final class Errors {

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
