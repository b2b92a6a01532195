/*
 * Immutable value for the disc menu's state with value equality, so two states with the same mode,
 * flag and track switch compare equal, and a change of state shows up as an unequal object.
 */
package unnamed;

import java.util.Objects;

/**
 * The disc menu's state: the navigation mode (1 title, 2 menu), fullscreenFlag (0 idle, 1 busy,
 * 2 navigating) and hasTracks (a disc session holds the picture, so an ended engine is not an end).
 */
public final class EmptyTrackList {
    /**
     * EMPTY is title mode, idle, with no tracks; ExoEngine's menu state starts from this shared
     * instance.
     */
    public static final EmptyTrackList EMPTY = new EmptyTrackList((byte) 1, 0, false);

    public final byte mode;
    public final int fullscreenFlag;
    public final boolean hasTracks;

    public EmptyTrackList(byte mode, int fullscreenFlag, boolean hasTracks) {
        this.mode = mode;
        this.fullscreenFlag = fullscreenFlag;
        this.hasTracks = hasTracks;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EmptyTrackList)) return false;
        EmptyTrackList other = (EmptyTrackList) o;
        return mode == other.mode && fullscreenFlag == other.fullscreenFlag && hasTracks == other.hasTracks;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields that equals compares, so equal states always give equal
        // hashes.
        return Objects.hash(mode, fullscreenFlag, hasTracks);
    }
}
