/*
 * Declares the contract for a media period, which extends SequenceableLoader: it is prepared with
 * a callback, maps track selections onto sample streams, seeks and reports its buffered position.
 * The defaults describe a period that accepts every continueLoading request, reports itself as
 * neither loading nor prepared, and exposes no stream keys until an implementation overrides them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface PlaybackPeriod extends SequenceableLoader {

    default boolean continueLoading(long j) {
        return true;
    }

    void discardBuffer(long j);

    long getAdjustedSeekPositionUs(long j, SeekTolerance seekParameters);

    default List getStreamKeys(ArrayList arrayList) {
        return Collections.EMPTY_LIST;
    }

    long getBufferedPositionUs();

    TrackGroupArray getTrackGroups();

    default boolean isLoading() {
        return false;
    }

    default boolean isPrepared() {
        return false;
    }

    void maybeThrowPrepareError();

    void prepare(PrepareCallback prepareCallback, long j);

    /**
     * Returns Long.MIN_VALUE by default whatever position is passed, so callers must treat that
     * value as "no discontinuity reported".
     */
    default long readDiscontinuity(long j) {
        return Long.MIN_VALUE;
    }

    default void reevaluateBuffer() {
    }

    long seekToUs(long j);

    /**
     * The return value and the array arguments are left entirely to implementations, because the
     * interface gives no default here.
     */
    long selectTracks(TrackSelection[] selections, boolean[] mayRetain, SampleStream[] streams, boolean[] resetStreams, long positionUs);

    default void setPlaybackState(boolean playing, boolean canPlay) {
    }
}
