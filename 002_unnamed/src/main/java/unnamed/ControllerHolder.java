/*
 * Wraps one VideoPlayerView reference, fixed at construction.
 */
package unnamed;

// The wrapper's connection to a player view; set while a view holds the wrapper.
public final class ControllerHolder {
    public final VideoPlayerView view;

    public ControllerHolder(VideoPlayerView view) {
        this.view = view;
    }
}
