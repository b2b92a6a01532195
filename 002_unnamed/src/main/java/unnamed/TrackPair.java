/*
 * Value type for the primary and secondary subtitle choice. Equality and hashing compare both
 * slots with null-safe Objects helpers, so two pairs with the same selections, including two with
 * no selections, are equal.
 */
package unnamed;

import java.util.Objects;

// The chosen primary and secondary subtitle tracks (null: none).
public final class TrackPair {
    /**
     * Shared instance for "no subtitles"; because equals compares contents, a new TrackPair(null,
     * null) also equals it.
     */
    public static final TrackPair EMPTY = new TrackPair(null, null);

    public final TextTrackSelection primary;
    public final TextTrackSelection secondary;

    public TrackPair(TextTrackSelection primary, TextTrackSelection secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TrackPair && Objects.equals(primary, ((TrackPair) o).primary) && Objects.equals(secondary, ((TrackPair) o).secondary);
    }

    @Override
    public int hashCode() {
        return Objects.hash(primary, secondary);
    }
}
