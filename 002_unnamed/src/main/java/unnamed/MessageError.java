/*
 * AppError subclass that carries only a message, passed unchanged to the superclass.
 */
package unnamed;

public final class MessageError extends AppError {
    public MessageError(String message) {
        super(message);
    }
}
