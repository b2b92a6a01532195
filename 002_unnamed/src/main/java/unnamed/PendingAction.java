/*
 * Immutable pairing of one disc navigation value, an action id or a packed pointer, with the
 * consumer that later receives a Boolean for it.
 */
package unnamed;

import java.util.function.Consumer;

/** A queued disc navigation action: an action id or a packed pointer, and whom to tell. */
public final class PendingAction {
    public final long value;
    public final Consumer<Boolean> callback;

    public PendingAction(long value, Consumer<Boolean> callback) {
        this.value = value;
        this.callback = callback;
    }
}
