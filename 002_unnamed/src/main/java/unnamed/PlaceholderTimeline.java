/*
 * Forwards to a wrapped timeline but hides two ids. A period uid equal to periodUid is reported as
 * PLACEHOLDER, and a window uid equal to windowUid as WindowInfo.UNSET_UID. getIndexOfPeriod maps
 * PLACEHOLDER back, so period lookups round-trip.
 */
package unnamed;

import java.util.Objects;

public final class PlaceholderTimeline extends ForwardingTimeline {
    public static final Object PLACEHOLDER = new Object();
    public final Object periodUid;
    public final Object windowUid;

    public PlaceholderTimeline(PlaybackError timeline, Object obj, Object obj2) {
        super(timeline);
        windowUid = obj;
        periodUid = obj2;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // When periodUid is null, PLACEHOLDER is passed through unchanged.
        if (PLACEHOLDER == obj && periodUid != null) {
            obj = periodUid;
        }
        return timeline.getIndexOfPeriod(obj);
    }

    @Override
    public final WindowHolder getPeriod(int i, WindowHolder period, boolean z) {
        PlaybackError playbackError = this.timeline;
        playbackError.getPeriod(i, period, z);
        // The swap happens only when z is true; otherwise the period keeps its real uid.
        if (Objects.equals(period.uid, periodUid) && z) {
            period.uid = PLACEHOLDER;
        }

        return period;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Object uidOfPeriod = this.timeline.getUidOfPeriod(i);
        return Objects.equals(uidOfPeriod, periodUid) ? PLACEHOLDER : uidOfPeriod;
    }

    @Override
    public final WindowInfo getWindow(int i, WindowInfo window, long j) {
        PlaybackError playbackError = this.timeline;
        playbackError.getWindow(i, window, j);

        // The window uid is replaced regardless of j.
        if (Objects.equals(window.uid, windowUid)) {
            window.uid = WindowInfo.UNSET_UID;
        }

        return window;
    }
}
