/*
 * Consumer that wraps a callback with the session, action and request ids taken when the open
 * started. It passes an OpenState on only if the controller's ids still match those ids.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * The end of a disc menu open that performKeyAction started: the caller's callback hears it only
 * while the session, the action and the open request are still the ones it started.
 */
public final class DeferredOpenTask implements Consumer<OpenState> {
    public final DiscMenuController controller;
    public final long sessionId;
    public final long actionId;
    public final long requestId;
    public final boolean menuRequest;
    public final Consumer<OpenState> callback;

    public DeferredOpenTask(DiscMenuController controller, long sessionId, long actionId, long requestId,
            boolean menuRequest, Consumer<OpenState> callback) {
        this.controller = controller;
        this.sessionId = sessionId;
        this.actionId = actionId;
        this.requestId = requestId;
        this.menuRequest = menuRequest;
        this.callback = callback;
    }

    @Override
    public void accept(OpenState state) {
        // Each counter moves on when a newer session, action or request begins; for example, if
        // requestCounter went from 3 to 4 after this task was built with 3, the result is dropped
        // without a word.
        if (controller.sessionId == sessionId && controller.actionCounter == actionId
                && controller.requestCounter == requestId) {
            // The callback runs on whatever thread delivers the state.
            callback.accept(state);
        }
    }
}
