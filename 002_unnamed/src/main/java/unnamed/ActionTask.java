/*
 * Runnable that forwards an action to the owner's session state. With value 0 it passes kind to
 * the state's handler; otherwise it clears a matching pending entry, cancels the state's callback
 * and updates the state.
 */
package unnamed;

public final class ActionTask implements Runnable {
    public final PlayerSession owner;
    public final Object kind;
    public final byte value;

    public ActionTask(PlayerSession owner, Object kind, byte value) {
        this.value = value;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (value) {
            case 0:
                owner.state.handle(kind);
                return;
            default:
                SessionState state = owner.state;
                // A null kind matches whatever is pending; a non-null kind matches only that same
                // instance, so a stale action leaves the state untouched.
                if (kind == null || kind == state.pending) {
                    state.pending = null;
                    ((Cancelable) state.callback).cancel();
                    state.update();
                }
                return;
        }
    }
}
