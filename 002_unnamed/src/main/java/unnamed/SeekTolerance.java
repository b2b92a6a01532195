/*
 * Describes how far a seek may move back and forward so that it can land on a sync point, and
 * picks the final position from two candidate sync points. EXACT allows no movement, while
 * PREVIOUS_SYNC allows unlimited backward movement and none forward.
 */
package unnamed;

import static java.lang.Math.abs;

import androidx.media3.common.util.Util;
import static unnamed.Checks.checkArgument;

/** Defines a tolerance for seek operations. */
public final class SeekTolerance {

  public static final SeekTolerance PREVIOUS_SYNC = new SeekTolerance(Long.MAX_VALUE, 0);
  public static final SeekTolerance EXACT = new SeekTolerance(0, 0);

  static {
    new SeekTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
    new SeekTolerance(0, Long.MAX_VALUE);
  }

  /** The longest amount of time to subtract from a seek position. Must be non-negative. */
  public final long toleranceBeforeUs;

  /** The longest amount of time to add to a seek position. Must be non-negative. */
  public final long toleranceAfterUs;

  public SeekTolerance(long toleranceBeforeUs, long toleranceAfterUs) {
    checkArgument(toleranceBeforeUs >= 0);
    checkArgument(toleranceAfterUs >= 0);
    this.toleranceBeforeUs = toleranceBeforeUs;
    this.toleranceAfterUs = toleranceAfterUs;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SeekTolerance other = (SeekTolerance) o;
    return toleranceBeforeUs == other.toleranceBeforeUs
        && toleranceAfterUs == other.toleranceAfterUs;
  }

  @Override
  public int hashCode() {
    // Each long is truncated to int, so different tolerances can share a hash; Long.MAX_VALUE, for
    // example, contributes -1.
    return ((int) toleranceBeforeUs) * 31 + (int) toleranceAfterUs;
  }

  /** Resolve a seek position to be used as the final position. */
  public long resolveSeekPositionUs(long positionUs, long firstSyncUs, long secondSyncUs) {
    // Zero tolerance on both sides allows no sync point, so the requested position is returned
    // unchanged.
    if (toleranceBeforeUs == 0 && toleranceAfterUs == 0) {
      return positionUs;
    }
    // The overflow defaults clamp the window at the ends of the long range instead of letting it
    // wrap around.
    long minPositionUs = Util.subtractWithOverflowDefault(positionUs, toleranceBeforeUs, Long.MIN_VALUE);
    long maxPositionUs = Util.addWithOverflowDefault(positionUs, toleranceAfterUs, Long.MAX_VALUE);
    boolean firstSyncPositionValid =
        minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
    boolean secondSyncPositionValid =
        minPositionUs <= secondSyncUs && secondSyncUs <= maxPositionUs;
    // Example: position 10_000 with tolerances 2_000 before and 1_000 after gives the window 8_000
    // to 11_000. Sync points 7_000 and 10_500 leave only the second valid, so 10_500 is returned.
    // When both are valid the nearer one wins, and the first wins a tie.
    if (firstSyncPositionValid && secondSyncPositionValid) {
      if (abs(firstSyncUs - positionUs) <= abs(secondSyncUs - positionUs)) {
        return firstSyncUs;
      } else {
        return secondSyncUs;
      }
    } else if (firstSyncPositionValid) {
      return firstSyncUs;
    } else if (secondSyncPositionValid) {
      return secondSyncUs;
    } else {
      // With no sync point in the window, the earliest allowed position is returned, 8_000 in the
      // example above.
      return minPositionUs;
    }
  }
}
