/*
 * Immutable pair of start and end times; UNSET uses C.TIME_UNSET for both.
 */
package unnamed;

import androidx.media3.common.C;

public final class TimeSpan {

  // C.TIME_UNSET marks an unset time.
  public static final TimeSpan UNSET =
      new TimeSpan(C.TIME_UNSET, C.TIME_UNSET);

  public final long start;

  public final long end;

  public TimeSpan(long start, long end) {
    this.start = start;
    this.end = end;
  }
}
