package unnamed;

import androidx.media3.common.TrackGroup;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/** A track selection override. */
public final class TrackOverride {
  /** The overridden track group. */
  public final TrackGroup trackGroup;

  /** The overriding track indices within the track group. */
  public final ImmutableList trackIndices;

  /**
   * Creates an override for a group and a list of track indices.
   *
   * @param mediaTrackGroup The track group to apply the override to.
   * @param list The indices of tracks in the group to override.
   * @throws IndexOutOfBoundsException If any of the indices are negative or are not less than the
   *     number of tracks in the group.
   */
  public TrackOverride(TrackGroup mediaTrackGroup, List<Integer> list) {
    // An empty list skips the check. Otherwise every index must lie in [0, length); e.g. a group
    // of length 3 accepts [0, 2] and rejects [3] or [-1].
    if (!list.isEmpty()
        && (Collections.min(list) < 0 || Collections.max(list) >= mediaTrackGroup.length)) {
      throw new IndexOutOfBoundsException();
    }
    this.trackGroup = mediaTrackGroup;
    this.trackIndices = ImmutableList.copyOf(list);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    TrackOverride other = (TrackOverride) obj;
    return this.trackGroup.equals(other.trackGroup)
        && this.trackIndices.equals(other.trackIndices);
  }

  @Override
  public final int hashCode() {
    // Combines the same two fields that equals compares.
    return this.trackIndices.hashCode() * 31 + this.trackGroup.hashCode();
  }

  /**
   * Base-36 keys: 0 gives "0" and 1 gives "1".
   */
  public static final String FIELD_TRACK_GROUP = Integer.toString(0, 36);

  public static final String FIELD_TRACK_INDICES = Integer.toString(1, 36);
}
