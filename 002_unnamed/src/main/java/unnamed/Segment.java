/*
 * Time span in microseconds with a position index; start and end are fixed, while index and
 * duration stay writable.
 */
package unnamed;

public final class Segment {
    public final long endTimeUs;
    public final long startTimeUs;
    public int index;
    public long durationUs;

    public Segment(int index, long startTimeUs, long endTimeUs, long durationUs) {
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.durationUs = durationUs;
        this.index = index;
    }
}
