/*
 * Carries a navigator's yes or no back to DiscMenuController on that controller's handler, tagged
 * with the session and request it belongs to.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Whether a started disc session took its first key (false: its navigator did not open). It
 * counts on the player thread only while that session and its open request are the current ones.
 */
public final class DiscSessionListener implements Consumer<Boolean> {
    public final DiscMenuController controller;
    public final long sessionId;
    public final DiscSession session;
    public final long requestId;

    public DiscSessionListener(DiscMenuController controller, long sessionId, DiscSession session, long requestId) {
        this.controller = controller;
        this.sessionId = sessionId;
        this.session = session;
        this.requestId = requestId;
    }

    @Override
    public void accept(Boolean accepted) {
        // Posted because the answer can arrive on the playback thread, while the controller's
        // state is changed on its handler.
        controller.handler.post(() -> {
            // An answer for a replaced session or an older request is dropped (the counter has
            // moved on), so a late false cannot cancel a newer attempt.
            if (controller.isCurrentSession(sessionId, session) && controller.requestCounter == requestId) {
                controller.actionAccepted = accepted;
                controller.checkOpenTimeout();
            }
        });
    }
}
