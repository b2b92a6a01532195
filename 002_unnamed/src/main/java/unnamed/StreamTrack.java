/*
 * An immutable record whose five fields are set once in the constructor. Only external has a
 * getter, isExternal; the other fields are read directly.
 */
package unnamed;

// A subtitle track of the media itself: its format, whether it is the secondary one, whether it can be
// translated as it plays (live), its language key, and whether it comes from an external file.
public final class StreamTrack {
    public final StreamFormat format;
    public final boolean secondary;
    public final boolean live;
    public final TextTrackSelection trackSelection;
    public final boolean external;

    public StreamTrack(StreamFormat format, boolean secondary, boolean live, TextTrackSelection trackSelection, boolean external) {
        this.format = format;
        this.secondary = secondary;
        this.live = live;
        this.trackSelection = trackSelection;
        this.external = external;
    }

    public boolean isExternal() {
        return external;
    }
}
