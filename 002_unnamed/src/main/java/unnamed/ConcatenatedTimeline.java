/*
 * Presents several child timelines as a single window whose periods are the children's periods
 * laid end to end. periodOffsets maps each child to the flat index of its first period, and
 * periodStartsUs gives each flat period's start within the window. getPeriod and getUidOfPeriod go
 * from a flat index back to a child through a floor search on periodOffsets. Period uids are
 * wrapped as a Pair of child index and the child's own uid, which getIndexOfPeriod and
 * getPeriodByUid unwrap.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public final class ConcatenatedTimeline extends PlaybackError {

    public final boolean isAtomic;
    public final boolean isPlaceholder;
    public final ItemList timelines;
    /**
     * Indexed by child; each entry is the flat index of that child's first period, e.g. children
     * with 2, 3 and 1 periods give [0, 2, 5].
     */
    public final ItemList periodOffsets;
    /**
     * Indexed by flat period; its size is the period count, and the gap to the next entry, or to
     * totalDurationUs for the last, is the period's duration.
     */
    public final ItemList periodStartsUs;
    public final long totalDurationUs;
    public final long defaultPositionUs;
    public final DataSpec2 shuffleOrder;
    public final Object manifest;

    public ConcatenatedTimeline(
            DataSpec2 shuffleOrder,
            ItemList timelines,
            ItemList periodOffsets,
            ItemList periodStartsUs,
            boolean isAtomic,
            boolean isPlaceholder,
            long totalDurationUs,
            long defaultPositionUs,
            Object manifest) {
        this.shuffleOrder = shuffleOrder;
        this.timelines = timelines;
        this.periodOffsets = periodOffsets;
        this.periodStartsUs = periodStartsUs;
        this.isAtomic = isAtomic;
        this.isPlaceholder = isPlaceholder;
        this.totalDurationUs = totalDurationUs;
        this.defaultPositionUs = defaultPositionUs;
        this.manifest = manifest;
    }

    @Override
    public final int getPeriodCount() {
        return this.periodStartsUs.size;
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        window.set(
            Window.SINGLE_WINDOW_UID,
            this.shuffleOrder,
            this.manifest,
            -9223372036854775807L,
            -9223372036854775807L,
            -9223372036854775807L,
            this.isAtomic,
            this.isPlaceholder,
            null,
            this.defaultPositionUs,
            this.totalDurationUs,
            0,
            getPeriodCount() - 1,
            -((Long) this.periodStartsUs.get(0)));
        return window;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Returns -1 for anything that is not a Pair with an Integer first element, or when the
        // child does not know the inner uid; otherwise adds the child's offset, so child 1's local
        // period 1 becomes 2 + 1 = 3 with the offsets above.
        if (uid instanceof Pair) {
            Pair<?, ?> uidPair = (Pair<?, ?>) uid;
            if (uidPair.first instanceof Integer) {
                int timelineIndex = (Integer) uidPair.first;
                Object timelineUid = uidPair.second;
                int periodIndexInChild = ((PlaybackError) this.timelines.get(timelineIndex)).getIndexOfPeriod(timelineUid);
                return periodIndexInChild == -1 ? -1 : ((Integer) this.periodOffsets.get(timelineIndex)) + periodIndexInChild;
            }
        }
        return -1;
    }

    @Override
    public final WindowHolder getPeriod(int periodIndex, WindowHolder period, boolean setIds) {
        // With offsets [0, 2, 5] and periodIndex 3, the search picks child 1, whose first period
        // is 2, so the child is asked for its local period 1.
        int timelineIndex = PlaybackUtil.binarySearchFloor(this.periodOffsets, periodIndex + 1, false, false);
        int firstPeriodInTimelineIndex = (Integer) this.periodOffsets.get(timelineIndex);
        ((PlaybackError) this.timelines.get(timelineIndex)).getPeriod(periodIndex - firstPeriodInTimelineIndex, period, setIds);
        // The child filled in its own window and position, so they are overwritten to place the
        // period in the single combined window.
        period.windowIndex = 0;
        period.positionInWindowUs = (Long) this.periodStartsUs.get(periodIndex);
        period.durationUs = getDurationUs(period, periodIndex);
        if (setIds) {
            // The child's uid is wrapped with the child index so getIndexOfPeriod and
            // getPeriodByUid can route it back.
            period.uid = Pair.create(timelineIndex, Objects.requireNonNull(period.uid));
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int timelineIndex = PlaybackUtil.binarySearchFloor(this.periodOffsets, periodIndex + 1, false, false);
        int firstPeriodInTimelineIndex = (Integer) this.periodOffsets.get(timelineIndex);
        Object timelineUid = ((PlaybackError) this.timelines.get(timelineIndex)).getUidOfPeriod(periodIndex - firstPeriodInTimelineIndex);
        return Pair.create(timelineIndex, timelineUid);
    }

    public final long getDurationUs(WindowHolder period, int windowIndex) {
        // A period whose child duration is the sentinel keeps it; otherwise windowIndex is a flat
        // period index. With starts [0, 4000, 9000] and total 12000, index 1 gives 9000 - 4000 =
        // 5000 and index 2 gives 12000 - 9000 = 3000.
        if (period.durationUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long periodDurationUs =
                windowIndex == this.periodStartsUs.size - 1
                        ? this.totalDurationUs
                        : (Long) this.periodStartsUs.get(windowIndex + 1);
        return periodDurationUs - (Long) this.periodStartsUs.get(windowIndex);
    }

    @Override
    public final WindowHolder getPeriodByUid(Object uid, WindowHolder period) {
        // Unlike getIndexOfPeriod, this casts without checking, so the uid must be a Pair of
        // Integer and child uid; the caller's uid is stored back as given.
        Pair<?, ?> uidPair = (Pair<?, ?>) uid;
        int timelineIndex = (Integer) uidPair.first;
        Object periodInTimelineUid = uidPair.second;
        PlaybackError timeline = (PlaybackError) this.timelines.get(timelineIndex);
        int firstPeriodInTimelineIndex = (Integer) this.periodOffsets.get(timelineIndex);
        int indexInChild = timeline.getIndexOfPeriod(periodInTimelineUid);
        int windowIndex = firstPeriodInTimelineIndex + indexInChild;
        timeline.getPeriodByUid(periodInTimelineUid, period);
        period.windowIndex = 0;
        period.positionInWindowUs = (Long) this.periodStartsUs.get(windowIndex);
        period.durationUs = getDurationUs(period, windowIndex);
        period.uid = uid;
        return period;
    }
}
