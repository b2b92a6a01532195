/*
 * Adapts one disc item to Media3's source lifecycle. The constructor builds a fresh data source
 * from the controller's factory and wraps it for random access. Prepare opens the shared
 * controller over it, and the player's refresh check rethrows the controller's error. Several
 * sessions may hold the same controller, so releasing a session leaves the navigator alone;
 * close() is the call that closes it.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.upstream.Allocator;

import java.io.IOException;

/**
 * A disc item as the player plays it: preparing it opens the disc's navigator (DiscController) over
 * random access to the item's data. A navigator that can't open is reported as the source's error.
 * The part that plays an opened disc (its timeline, a media period over the navigator's stream,
 * handler and segmentState) is not written: it runs only with isoJNI, which doesn't ship, so no
 * timeline is ever published and no period is asked for.
 */
public final class DiscSession extends BaseMediaSource {
    /**
     * Shared with the sessions that replace this one, so its navigator and its error outlive any
     * single session.
     */
    public final DiscController controller;
    public final DiscDataSource spec;
    public final int startDiscontinuityId;
    public DiscMenuController owner;
    public int id;
    public Handler handler;
    public SegmentState segmentState;

    public DiscSession(DiscController controller, DataSpec dataSpec, int startDiscontinuityId) {
        this.controller = controller;
        // Each session gets its own DataSource from the shared factory, so sessions never share a
        // stream position.
        this.spec = new DiscDataSource(controller.disc.createDataSource(), dataSpec);
        this.startDiscontinuityId = startDiscontinuityId;
    }

    // A ready navigator without a menu refuses menu keys.
    public boolean isMenuVisible() {
        // False while the navigator is not open, after close, and when the navigator has no menu.
        return controller.navSession != null && controller.navSession.menuSupported;
    }

    public void close() {
        controller.close();
    }

    @Override
    public MediaItem getMediaItem() {
        // The item is rebuilt from the URI alone, so no other MediaItem properties are carried.
        return MediaItem.fromUri(spec.dataSpec.uri);
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        // Runs on the playback thread. A second session over the same controller returns at once
        // because the navigator is already open.
        controller.open(spec);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // Rethrowing here is how a navigator that failed to open becomes a player error; with no
        // error the method returns normally.
        IOException error = controller.error;
        if (error != null) {
            throw error;
        }
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // Getting here means the player was given a timeline, and this class never publishes one.
        throw new IllegalStateException("No disc timeline was published");
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
    }

    /**
     * Leaves the controller open; close() is the call that closes it.
     */
    @Override
    protected void releaseSourceInternal() {
    }

    /** Whether the session's current segment plays (ready) or has played out (ended). */
    public static final class SegmentState {
        public boolean ready;
        public boolean ended;
    }
}
