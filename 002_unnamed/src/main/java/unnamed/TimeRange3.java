/*
 * Immutable pair of start and end long values, with no check on their order.
 */
package unnamed;

public final class TimeRange3 {
    public final long start;
    public final long end;

    public TimeRange3(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
