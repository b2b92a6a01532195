/*
 * A checked exception for a failed load, with or without a wrapped cause.
 */
package unnamed;

public final class LoadException extends Exception {

    public LoadException() {
    }

    public LoadException(Throwable cause) {
        super(cause);
    }
}
