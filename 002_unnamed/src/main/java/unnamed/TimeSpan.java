package unnamed;

/**
 * Immutable pair of start and end times. UNSET uses the marker value for both.
 */
public final class TimeSpan {

  // Long.MIN_VALUE + 1 marks an unset time.
  public static final TimeSpan UNSET =
      new TimeSpan(-9223372036854775807L, -9223372036854775807L);

  public final long start;

  public final long end;

  public TimeSpan(long start, long end) {
    this.start = start;
    this.end = end;
  }
}
