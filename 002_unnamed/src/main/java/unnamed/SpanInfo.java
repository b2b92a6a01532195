/*
 * Holds a start index, end index and full-span flag; DEFAULT uses indices 0 and 0 and is not
 * full-span.
 */
package unnamed;

public final class SpanInfo {

    public static final SpanInfo DEFAULT = new SpanInfo(0, 0, false);
    public final boolean fullSpan;
    public final int startIndex;
    public final int endIndex;

    public SpanInfo(int startIndex, int endIndex, boolean fullSpan) {
        this.fullSpan = fullSpan;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
