/*
 * One object serves as both a value supplier and an action, chosen by kind.
 */
package unnamed;

import java.util.function.LongSupplier;

// Kind 0: the player's position; kind 1: its duration. Kinds 3 and 4 (ActionClickListener2 kind 24, the
// translation panel's stop): 3 ends the audio translation, 4 the subtitle translation and its OCR pass.
public final class PlayerAction implements LongSupplier, Runnable {

    public final PlayerController controller;
    public final byte kind;

    public PlayerAction(PlayerController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public long getAsLong() {
        // Any kind other than 0 reads the duration.
        return kind == 0 ? controller.getPosition() : controller.getDuration();
    }

    @Override
    public void run() {
        if (kind == 3) {
            controller.selection = null;
            controller.pendingTranslation = null;
        } else {
            // Any kind but 3 runs this branch: cancel requests, advance the generation (4 becomes
            // 5), clear pending, reset the probe.
            controller.requestHolder.cancel();
            controller.translationGeneration += 1L;
            controller.resetTranslation();
            controller.probeState.reset();
        }
    }
}
