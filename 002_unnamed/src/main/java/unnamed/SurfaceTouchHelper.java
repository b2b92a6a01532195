/*
 * Holds the player view, a settable target and a two-slot int array.
 */
package unnamed;

// A player view's touch state: the pointer target on it and a scratch array for its screen position.
public final class SurfaceTouchHelper {
    /**
     * Two slots, x then y, reused rather than allocated for each touch.
     */
    public final int[] location = new int[2];
    public final VideoPlayerView playerView;
    public PointerTarget target;

    public SurfaceTouchHelper(VideoPlayerView playerView) {
        this.playerView = playerView;
    }
}
