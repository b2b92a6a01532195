/*
 * Decides from player state when to post preload commands to a message handler, and keeps checking
 * about once a second. Player callbacks and the self-posting preloadRunnable all lead to
 * checkPreloadProgress, which needs player, currentItem and messageHandler to be set. It re-arms
 * itself through schedulePreloadCheck on the handler field. lastPreloadPositionUs throttles repeat
 * preloads. release cancels the check, detaches the listener, posts a release to the message
 * handler and clears the shared state.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class DiskPreloader implements PlaybackListener {
    public final CacheHandle cache;
    public final UpstreamFactory upstream;
    public final CacheKeyGenerator cacheKeyFactory;
    public final EventListener3 eventListener;
    public final TaskManager taskManager;
    public final HandlerThread handlerThread;
    public final Looper looper;
    public final TaskRunnable2 preloadRunnable;
    public MetricsConsumer player;
    public DataSpec2 currentItem;
    public DialogModuleBinding messageHandler;
    public ExecutorService executor;
    public Handler handler;
    public boolean released;
    public PreloadConfig preloadConfig;
    public long lastPreloadPositionUs;

    /**
     * Starts a dedicated HandlerThread and keeps its looper; -9223372036854775807 marks that no
     * preload has started yet.
     */
    public DiskPreloader(PlayerEngineBinding binding) {
        this.cache = (CacheHandle) binding.cache;
        this.upstream = (UpstreamFactory) binding.upstream;
        this.cacheKeyFactory = (CacheKeyGenerator) binding.cacheKeyFactory;
        this.eventListener = (EventListener3) binding.eventListener;
        this.taskManager = (TaskManager) binding.taskManager;
        final HandlerThread handlerThread = new HandlerThread("Media3:DiskPreload");
        handlerThread.start();
        this.handlerThread = handlerThread;
        this.looper = handlerThread.getLooper();
        this.preloadRunnable = new TaskRunnable2((byte) 7, this);
        this.preloadConfig = PreloadConfig.DEFAULT;
        this.lastPreloadPositionUs = -9223372036854775807L;
    }

    @Override
    public final void onPlayerError(PlaybackError error, int errorCode) {
        checkPreloadProgress();
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        checkPreloadProgress();
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PlayerPosition oldPosition, PlayerPosition newPosition) {
        // Clears the throttle so that a preload at the new position isn't skipped for being close
        // to the old start.
        lastPreloadPositionUs = -9223372036854775807L;
        DialogModuleBinding messageHandler = this.messageHandler;
        if (messageHandler != null) {
            ((Handler) messageHandler.handler).post(new TaskRunnable3((byte) 3, messageHandler));
        }
        checkPreloadProgress();
    }

    @Override
    public final void onMediaItemTransition(int reason, DataSpec2 newMediaItem) {
        DataSpec2 currentItem = this.currentItem;
        // Releases only when both items exist and their mediaId values differ; a null current
        // mediaId also releases, while a null item on either side changes nothing.
        if (newMediaItem != null && currentItem != null) {
            if (currentItem.mediaId != null && currentItem.mediaId.equals(newMediaItem.mediaId)) return;
            release();
        }
    }

    public final void checkPreloadProgress() {
        if (released) return;

        final MetricsConsumer player = this.player;
        final DataSpec2 currentItem = this.currentItem;
        final DialogModuleBinding messageHandler = this.messageHandler;

        if (player == null || currentItem == null || messageHandler == null) return;

        final Handler handler = (Handler) messageHandler.handler;
        if (!preloadConfig.enabled) return;

        // Each early exit below still schedules the next check, so polling goes on until a preload
        // can be posted.
        if (!player.isCommandAvailable(16)) {
            schedulePreloadCheck(1000L);
            return;
        }

        final int playbackState = player.getPlaybackState();
        // In playback states 1 or 4, or while an ad plays, the message handler receives a
        // TaskRunnable3 instead of a preload.
        if (playbackState == 1 || playbackState == 4 || player.isPlayingAd()) {
            handler.post(new TaskRunnable3((byte) 3, messageHandler));
            schedulePreloadCheck(1000L);
            return;
        }

        final long duration = player.getDuration();
        if (duration <= 0L) {
            schedulePreloadCheck(1000L);
            return;
        }

        final long currentPosition = player.getCurrentPosition();
        final long bufferedPosition = player.getBufferedPosition();

        // Start a little before the buffered end, but never before the playback position
        final long bufferedTailGuardUs = Math.min(5000L, preloadConfig.preloadDurationUs / 10L);
        // With preloadDurationUs 100000 the guard is min(5000, 10000) = 5000. At position 20000
        // and buffered 60000 the start is max(20000, 55000) = 55000; a buffered value behind the
        // position yields the position itself.
        long preloadStartUs = Math.max(currentPosition, Math.max(currentPosition, bufferedPosition) - bufferedTailGuardUs);

        if (preloadStartUs >= duration) {
            handler.post(new TaskRunnable3((byte) 3, messageHandler));
            schedulePreloadCheck(1000L);
            return;
        }

        // Skip when the previous preload started only a short way behind this one
        final long lastPreloadPositionUs = this.lastPreloadPositionUs;
        // With preloadDurationUs 100000 the gap limit is max(5000, min(30000, 25000)) = 25000, so
        // after a preload at 40000 a start of 55000 (gap 15000) is skipped; a start before the
        // last one is never skipped here.
        if (lastPreloadPositionUs != -9223372036854775807L
                && preloadStartUs >= lastPreloadPositionUs
                && preloadStartUs - lastPreloadPositionUs
                < Math.max(5000L, Math.min(30000L, preloadConfig.preloadDurationUs / 4L))) {
            schedulePreloadCheck(1000L);
            return;
        }

        // Clipped to the remaining length: duration 120000 minus start 55000 gives 65000 when that
        // is below the configured length.
        final long preloadDurationUs = Math.min(preloadConfig.preloadDurationUs, duration - preloadStartUs);
        if (preloadDurationUs <= 0L) {
            schedulePreloadCheck(1000L);
            return;
        }

        handler.post(new PreloadCommand(messageHandler, preloadStartUs, preloadDurationUs));
        // Recorded only once a command is posted, so skipped checks don't move the throttle point.
        this.lastPreloadPositionUs = preloadStartUs;
        schedulePreloadCheck(1000L);
    }

    @Override
    public final void onPlayerErrorChanged(PlayerError playerError) {
        checkPreloadProgress();
    }

    public final void release() {
        Handler h = this.handler;
        if (h != null) {
            h.removeCallbacks(this.preloadRunnable);
        }
        MetricsConsumer p = this.player;
        if (p != null) {
            p.removeListener(this);
        }
        DialogModuleBinding mh = this.messageHandler;
        if (mh != null) {
            ((Handler) mh.handler).post(new ReleaseCommand(mh, false, (byte) 7));
        }
        ExecutorService e = this.executor;
        if (e != null) {
            e.shutdownNow();
        }
        // Fields are cleared only after the teardown calls above, which read them. Config and
        // throttle go back to their initial values, so a later attach starts fresh.
        this.player = null;
        this.handler = null;
        this.currentItem = null;
        this.messageHandler = null;
        this.executor = null;
        this.preloadConfig = PreloadConfig.DEFAULT;
        this.lastPreloadPositionUs = -9223372036854775807L;
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        checkPreloadProgress();
    }

    public final void schedulePreloadCheck(long delayMs) {
        final Handler handler = this.handler;
        if (handler == null) {
            return;
        }

        final TaskRunnable2 r = this.preloadRunnable;
        // Removing first keeps at most one check pending, so the many callbacks never stack up
        // polls; a null handler, as after release, stops polling.
        handler.removeCallbacks(r);
        handler.postDelayed(r, delayMs);
    }
}
