package unnamed;

import java.util.function.LongSupplier;

// Kind 0: the player's position; kind 1: its duration.
public final class PlayerAction implements LongSupplier {

    public final PlayerController controller;
    public final byte kind;

    public PlayerAction(PlayerController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public long getAsLong() {
        return kind == 0 ? controller.getPosition() : controller.getDuration();
    }
}
