/*
 * Holds a clip's parsed data in final fields set once by the constructor. The lists and arrays are
 * stored as passed, not copied, so a caller that keeps a reference can still change their
 * contents.
 */
package unnamed;

import java.util.List;

/** A Blu-ray clip: its streams, chapters, length and angle spans. */
public final class ClipInfo {
    public final String name;
    public final List<ClipTrack> tracks;
    public final List<ChapterPoint> chapters;
    public final long durationUs;
    public final int firstAngleId;
    public final long firstStartUs;
    /**
     * The three angle arrays are stored as given; nothing here checks that their lengths agree.
     */
    public final long[] angleFileIds;
    public final long[] angleStartUs;
    public final long[] angleEndUs;

    public ClipInfo(String name, List<ClipTrack> tracks, List<ChapterPoint> chapters, long durationUs,
            int firstAngleId, long firstStartUs, long[] angleFileIds, long[] angleStartUs,
            long[] angleEndUs) {
        this.name = name;
        this.tracks = tracks;
        this.chapters = chapters;
        this.durationUs = durationUs;
        this.firstAngleId = firstAngleId;
        this.firstStartUs = firstStartUs;
        this.angleFileIds = angleFileIds;
        this.angleStartUs = angleStartUs;
        this.angleEndUs = angleEndUs;
    }
}
