/*
 * IllegalStateException subtype that carries only a message and adds no state.
 */
package unnamed;

public final class PlayerStateException extends IllegalStateException {
    public PlayerStateException(String message) {
        super(message);
    }
}
