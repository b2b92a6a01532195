/*
 * The cast to T is erased at runtime, so the original Throwable is thrown unchanged and callers
 * need no throws clause for it.
 */
package unnamed;

// Rethrows a checked exception without declaring it.
final class Sneaky {

    @SuppressWarnings("unchecked")
    static <T extends Throwable> void raise(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
