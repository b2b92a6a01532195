/*
 * Pairs a fixed disc menu listener with a view that can be set and replaced later.
 */
package unnamed;

// The service player's disc-menu output: the view it draws menus on and the menu controller.
public final class PlayerOutput {
    public final DiscMenuListener output;
    /**
     * Null until setPlayerView is called; setting it only swaps the reference.
     */
    public VideoPlayerView view;

    public PlayerOutput(DiscMenuListener output) {
        this.output = output;
    }

    public void setPlayerView(VideoPlayerView view) {
        this.view = view;
    }

    public DiscMenuListener getOutput() {
        return output;
    }
}
