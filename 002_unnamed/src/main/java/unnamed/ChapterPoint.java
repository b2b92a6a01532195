/*
 * Stores a chapter mark as two immutable long values, first and second.
 */
package unnamed;

/** A chapter mark of a Blu-ray clip. */
public final class ChapterPoint {
    public final long first;
    public final long second;

    public ChapterPoint(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
