/*
 * Immutable snapshot of a single position in milliseconds.
 */
package unnamed;

// The player's position at one moment (PlayerController.getProgress).
public final class PlaybackProgress {
    public final long positionMs;

    public PlaybackProgress(long positionMs) {
        this.positionMs = positionMs;
    }
}
