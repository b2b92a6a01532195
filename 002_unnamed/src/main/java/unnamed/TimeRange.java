package unnamed;

import androidx.media3.common.C;

/**
 * A start and an end time.
 */
public final class TimeRange {

    /**
     * Both bounds are Long.MIN_VALUE + 1 to mark the range as unset.
     */
    public static final TimeRange UNSET = new TimeRange(C.TIME_UNSET, C.TIME_UNSET);
    /**
     * The start time.
     */
    public final long startUs;
    /**
     * The end time.
     */
    public final long endUs;

    public TimeRange(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

}
