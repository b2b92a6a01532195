/*
 * An immutable holder of one title's data; the arrays and lists are stored as given, so callers
 * should not change them afterwards.
 */
package unnamed;

import java.util.List;

/** A disc title: its duration, chapters, clips and streams. */
public final class TitleInfo {
    public final int index;
    public final long durationUs;
    /**
     * Kept apart from chapterTimesUs; the constructor does not check that the two agree.
     */
    public final int chapterCount;
    public final long[] chapterTimesUs;
    public final String[] clipNames;
    public final List<TrackInfo> audioTracks;
    public final List<TrackInfo> subtitleTracks;

    public TitleInfo(int index, long durationUs, int chapterCount, long[] chapterTimesUs,
            String[] clipNames, List<TrackInfo> audioTracks, List<TrackInfo> subtitleTracks) {
        this.index = index;
        this.durationUs = durationUs;
        this.chapterCount = chapterCount;
        this.chapterTimesUs = chapterTimesUs;
        this.clipNames = clipNames;
        this.audioTracks = audioTracks;
        this.subtitleTracks = subtitleTracks;
    }
}
