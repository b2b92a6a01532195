/*
 * Carries a disc menu key answer back to its DiscMenuController and applies it only if it belongs
 * to the current request.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Kind 2: whether the disc navigator took a menu key. The answer comes on the navigation thread
 * and counts on the player thread only for the open request it was sent for.
 */
public final class KeyCallback implements Consumer<Boolean> {
    public final DiscMenuController controller;
    public final long requestId;
    public final byte kind;

    public KeyCallback(DiscMenuController controller, long requestId, byte kind) {
        this.controller = controller;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean accepted) {
        // The answer is reposted to the controller's handler, so the fields below are written only
        // on that handler's thread.
        controller.handler.post(() -> {
            // Only an answer whose id still equals requestCounter is applied; if the counter has
            // moved from 4 to 5, an answer for 4 is ignored.
            if (controller.requestCounter == requestId) {
                controller.actionAccepted = accepted;
                // checkOpenTimeout runs after actionAccepted is stored, so it sees the new answer.
                controller.checkOpenTimeout();
            }
        });
    }
}
