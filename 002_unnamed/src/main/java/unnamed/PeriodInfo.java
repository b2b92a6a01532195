/*
 * Holds the timing of one playback period: start, requested content position and end are fixed at
 * construction, while duration, next period index, completion flag and last position stay mutable.
 */
package unnamed;

public final class PeriodInfo {
    // -9223372036854775807L marks an unset time
    public static final PeriodInfo PLACEHOLDER = new PeriodInfo(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, 0, null);

    public final PeriodId periodId;
    public final long startPositionUs;
    public final long requestedContentPositionUs;
    public final long endPositionUs;
    public final ExtraData extraData;
    public long durationUs;
    public int nextPeriodIndex;
    public boolean completed;
    public long lastPositionUs;

    public PeriodInfo(long startPositionUs, long requestedContentPositionUs, long endPositionUs, long durationUs, int nextPeriodIndex, PeriodId periodId) {
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.endPositionUs = endPositionUs;
        this.durationUs = durationUs;
        this.nextPeriodIndex = nextPeriodIndex;
        extraData = new ExtraData((byte) 4);
        // The last position starts unset, whatever arguments are passed in.
        lastPositionUs = -9223372036854775807L;
    }
}
