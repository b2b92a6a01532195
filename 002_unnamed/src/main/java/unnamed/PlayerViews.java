/*
 * Runs a screen action after stopping playback.
 */
package unnamed;

// Runs a screen action once the player has stopped its media (none when the service is not bound).
public final class PlayerViews {

    private PlayerViews() {
    }

    public static void runAfter(PlayerController controller, Runnable action) {
        // The action runs right after stopPlayback returns, on the caller's thread. With a null
        // controller it runs at once.
        if (controller != null) controller.stopPlayback();
        action.run();
    }
}
