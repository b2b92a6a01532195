/*
 * Wraps one PlaybackRequest reference, fixed at construction.
 */
package unnamed;

// The request whose media the player holds.
public final class CurrentPlayback {

    public final PlaybackRequest request;

    public CurrentPlayback(PlaybackRequest request) {
        this.request = request;
    }
}
