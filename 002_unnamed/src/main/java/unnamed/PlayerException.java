/*
 * Exception for player failures, carrying a message and optionally a cause to the base exception.
 */
package unnamed;

public final class PlayerException extends BaseException {

    public PlayerException(String message) {
        super(message);
    }

    public PlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
