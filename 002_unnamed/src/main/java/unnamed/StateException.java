/*
 * IllegalStateException whose message is given directly or built with String.format.
 */
package unnamed;

public final class StateException extends IllegalStateException {
    public StateException(String format, Object... args) {
        super(String.format(format, args));
    }

    public StateException() {
    }

    public StateException(String message) {
        super(message);
    }
}
