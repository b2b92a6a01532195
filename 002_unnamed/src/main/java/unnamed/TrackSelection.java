/*
 * Holds one stream track; nothing here checks that it is non-null.
 */
package unnamed;

// The stream subtitle track shown now.
public final class TrackSelection {
    public final StreamTrack track;

    public TrackSelection(StreamTrack track) {
        this.track = track;
    }
}
