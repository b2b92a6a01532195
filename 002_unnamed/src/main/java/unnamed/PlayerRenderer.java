package unnamed;

// The state of the controller's output: active while its media is loaded and not ended.
public final class PlayerRenderer {

    public final PlayerController controller;

    public PlayerRenderer(PlayerController controller) {
        this.controller = controller;
    }

    public boolean isActive() {
        int state = controller.engine.getPlaybackState();
        return controller.source != null && state != androidx.media3.common.Player.STATE_IDLE && state != androidx.media3.common.Player.STATE_ENDED;
    }
}
