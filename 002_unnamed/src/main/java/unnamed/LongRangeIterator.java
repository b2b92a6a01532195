/*
 * Cursor over the inclusive range from first to last: next() advances current and reports whether
 * it is still at or below last, and checkInRange reports through ErrorReporter2 when current lies
 * outside the range.
 */
package unnamed;

public abstract class LongRangeIterator implements LongCursor {
    public final long last;
    public final long first;
    public long current;

    public LongRangeIterator(long l, long l2) {
        this.first = l;
        this.last = l2;
        // Starting one below first lets the first next() land on first: with first 5 and last 6,
        // next() yields 5, then 6, then false, and checkInRange reports if called before any
        // next().
        this.current = l - 1L;
    }

    public final void checkInRange() {
        long l;
        long l2 = this.current;
        long l3 = this.first;
        boolean bl = l2 < l3;
        if (bl || (bl = l2 > (l = this.last))) {
            ErrorReporter2.reportOutOfRange();
        }
    }

    @Override
    public final boolean next() {
        long l;
        this.current = l = this.current + 1L;
        long l2 = this.last;
        boolean bl = l > l2;
        return !bl;
    }
}
