/*
 * Immutable record of one disc segment's timing, built whole by its constructor. The two chapter
 * arrays are stored as given, not copied, so chapterIds and chapterTimesUs pair by index, and a
 * caller that changes an array after construction changes what every holder of this timeline sees.
 */
package unnamed;

/** The timeline of the current disc segment: title, start, length and chapter marks. */
public final class NavTimeline {
    public final int discontinuityId;
    public final int titleIndex;
    public final long segmentStartUs;
    public final long durationUs;
    public final int mode;
    public final long titleId;
    public final boolean seekable;
    public final int[] chapterIds;
    public final long[] chapterTimesUs;

    public NavTimeline(int discontinuityId, int titleIndex, long segmentStartUs, long durationUs,
            int mode, long titleId, boolean seekable, int[] chapterIds, long[] chapterTimesUs) {
        this.discontinuityId = discontinuityId;
        this.titleIndex = titleIndex;
        this.segmentStartUs = segmentStartUs;
        this.durationUs = durationUs;
        this.mode = mode;
        this.titleId = titleId;
        this.seekable = seekable;
        this.chapterIds = chapterIds;
        this.chapterTimesUs = chapterTimesUs;
    }
}
