/*
 * Statuses start at 1, so status 1 maps to index 0 and status 3 to index 2; a status of 0 would
 * give -1.
 */
package unnamed;

// Maps a validation status (AudioServiceEntry.validate, above 0) to the index of its message.
public final class StateUtil {

    private StateUtil() {
    }

    public static int ordinal(int status) {
        return status - 1;
    }
}
