/*
 * Throws IndexOutOfBoundsException with the size appended to the message; for example, "size: "
 * and 3 give "size: 3".
 */
package unnamed;

// Index failure: never returns.
public final class Faults {

    public static void outOfRange(String message, int size) {
        throw new IndexOutOfBoundsException(message + size);
    }
}
