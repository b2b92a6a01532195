/*
 * Bundles what a track translation needs when its results arrive: the player controller, the track
 * lists and the stream track being translated, together with a kind tag. All four are fixed at
 * construction.
 */
package unnamed;

// Kind 1: where a track translation's results go (the player's tracks); held by its TranslationRequest.
public final class TrackResultHandler {
    public final PlayerController controller;
    public final TrackList streams;
    public final StreamTrack track;
    public final byte kind;

    public TrackResultHandler(PlayerController controller, TrackList streams, StreamTrack track, byte kind) {
        this.controller = controller;
        this.streams = streams;
        this.track = track;
        this.kind = kind;
    }
}
