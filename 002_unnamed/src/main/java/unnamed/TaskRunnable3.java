/*
 * Runs one small deferred action chosen by a type byte. The constructor stores the byte and a
 * target object, and run casts the target to the type that byte expects and acts on it. Each case
 * from 0 to 28 handles one target type, with actions such as closing resources, dispatching
 * lifecycle events, prefetching subtitles, looping decoders and releasing surfaces. Any other byte
 * detaches a view from its parent. A byte paired with a target of the wrong type fails at the cast
 * with ClassCastException. Case 4 is a full subtitle look-ahead pass, and it asks the prefetch for
 * another pass in 100 ms while the player is playing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.ui.PlayerSeekView;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.utils.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import org.jupnp.QueueingThreadPoolExecutor;
import org.jupnp.model.gena.RemoteGENASubscription;
import org.jupnp.protocol.sync.SendingRenewal;

public final class TaskRunnable3 implements Runnable {

    /**
     * Selects the branch in run, and must match the runtime type of target.
     */
    public final byte type;

    public final Object target;

    public TaskRunnable3(byte type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        byte type = this.type;
        // Item index for case 13 when the next index wraps back to the start.
        int i = 0;
        Object target = this.target;
        switch (type) {
            case 0: {
                CloseTask closeTask = (CloseTask) target;
                // The close hook runs before the resource is closed. Then the owner's pending
                // field is cleared, so update runs without it.
                Runnable onClose = closeTask.onClose;
                if (onClose != null) {
                    onClose.run();
                }
                closeTask.resource.close();
                CloseOwner owner = closeTask.owner;
                owner.pending = null;
                owner.update();
                return;
            }
            case 1: {
                PlayerSeekView view = (PlayerSeekView) target;
                view.xr42();
                return;
            }
            case 2:
                ((PlayerView) target).invalidate();
                return;
            case 3: {
                // The listener field may be null, and then nothing is notified.
                StateListener listener = (StateListener) ((ListenerHolder) target).listener;
                if (listener != null) {
                    listener.onStateChanged(false);
                }
                return;
            }
            case 4: {
                AudioSubtitlePrefetch prefetch = (AudioSubtitlePrefetch) target;
                TreeMap segments = prefetch.segments;
                MediaPlayback player = prefetch.player;
                boolean extended = prefetch.extended;
                PrefetchController controller = prefetch.controller;
                // Nothing happens unless this prefetch is still the controller's active one, and
                // the same check is repeated before later stages.
                if (controller.active == prefetch) {
                    if (!prefetch.isReady()) {
                        controller.stop();
                    } else {
                        // mediaTime may be negative and is used as it is for cue lookup. position
                        // clamps it at zero for chunk and segment decisions.
                        long mediaTime = prefetch.toMediaTime(player.getCurrentPosition());
                        long position = Math.max(0L, mediaTime);
                        // After a seek, loading restarts only when neither a known segment nor the
                        // current chunk covers the new position.
                        if (prefetch.seekPending) {
                            prefetch.seekPending = false;
                            if (prefetch.segmentAt(position) == null && !AudioSubtitlePrefetch.covers(prefetch.current, position)) {
                                prefetch.restartAt(position);
                            }
                        }
                        boolean playing = player.isPlaying();
                        // Extended mode keeps advancing while paused. Otherwise the look-ahead
                        // advances only during playback.
                        boolean advance = playing || extended;
                        long duration = player.getDuration();
                        if (extended) {
                            SubtitleChunk finished = prefetch.current;
                            // Extended mode retires the current chunk once playback reaches its
                            // start. nextStart moves to the chunk's end, its signal and task are
                            // cancelled, and its output is closed, or its file deleted when there
                            // is no output.
                            if (finished != null && finished.failure == null && position >= finished.start) {
                                prefetch.nextStart = finished.end;
                                prefetch.contiguous = true;
                                prefetch.current = null;
                                finished.signal.cancel();
                                FutureTask task = finished.task;
                                if (task != null) {
                                    task.cancel(true);
                                }
                                ChunkOutput output = finished.output;
                                if (output != null) {
                                    output.close();
                                } else {
                                    File file = finished.file;
                                    if (file != null) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                        SubtitleChunk current = prefetch.current;
                        if (current == null && (prefetch.contiguous || advance)) {
                            // Non-extended mode restarts when playback is 12000 ms or more past
                            // nextStart. For example, nextStart 30000 and position 45000 give
                            // 15000, so pending work is cancelled and loading restarts at 45000.
                            if (!extended && position - prefetch.nextStart >= 12000L) {
                                prefetch.cancelPending();
                                prefetch.restartAt(position);
                            }
                            while (true) {
                                long nextStart = prefetch.nextStart;
                                // The loop stops at the media end or beyond the look-ahead window,
                                // which is 60000 ms in extended mode and 18000 ms otherwise. At
                                // position 10000 in non-extended mode it stops once nextStart
                                // passes 28000.
                                if (nextStart >= duration || nextStart > (extended ? 60000L : 18000L) + position) {
                                    break;
                                }
                                SubtitleSegment segment = prefetch.segmentAt(nextStart);
                                // With no known segment at nextStart, the gap is filled from the
                                // next chunk, from a skipped range, or from a newly created chunk.
                                if (segment == null) {
                                    if (extended) {
                                        HashMap skipped = prefetch.skipped;
                                        if (AudioSubtitlePrefetch.covers(prefetch.next, prefetch.nextStart)) {
                                            SubtitleChunk next = prefetch.next;
                                            // A prefetched next chunk that playback has already
                                            // reached is stepped over rather than made current.
                                            if (next.failure == null && position >= next.start) {
                                                prefetch.nextStart = next.end;
                                                prefetch.contiguous = true;
                                                prefetch.cancelPending();
                                                continue;
                                            }
                                        }
                                        SkippedRange range = (SkippedRange) skipped.get(prefetch.nextStart);
                                        // A skipped range keyed by nextStart is used once playback
                                        // reaches its readyAt time. Its file is deleted and
                                        // nextStart jumps to its end.
                                        if (range != null && range.readyAt <= position) {
                                            skipped.remove(Long.valueOf(prefetch.nextStart));
                                            File file = range.file;
                                            if (file != null) {
                                                file.delete();
                                            }
                                            prefetch.nextStart = range.end;
                                            prefetch.contiguous = true;
                                            continue;
                                        }
                                    }
                                    // A next chunk covering nextStart becomes current. A finished
                                    // result is delivered at once, and a chunk with a file but no
                                    // task starts decoding.
                                    if (AudioSubtitlePrefetch.covers(prefetch.next, prefetch.nextStart)) {
                                        SubtitleChunk next = prefetch.next;
                                        prefetch.next = null;
                                        prefetch.current = next;
                                        if (next.failure == null) {
                                            if (next.result != null) {
                                                prefetch.deliver(next);
                                                break;
                                            }
                                            if (next.file != null && next.task == null) {
                                                prefetch.startDecode(next);
                                            }
                                        }
                                        break;
                                    }
                                    // Nothing covers nextStart, so pending work is cancelled and a
                                    // new chunk is made. Extended mode decodes a chunk from start,
                                    // and otherwise a range up to duration is submitted.
                                    prefetch.cancelPending();
                                    long start = prefetch.nextStart;
                                    boolean contiguous = prefetch.contiguous;
                                    if (extended) {
                                        SubtitleChunk chunk = prefetch.createChunk(start, contiguous);
                                        prefetch.current = chunk;
                                        if (chunk != null) {
                                            prefetch.startDecode(chunk);
                                        }
                                        break;
                                    }
                                    SubtitleChunk chunk = prefetch.createRange(start, duration, contiguous);
                                    prefetch.current = chunk;
                                    prefetch.submit(chunk);
                                    break;
                                }
                                // A known segment just moves the cursor past its end. When not
                                // advancing, only one segment is stepped per pass.
                                prefetch.nextStart = segment.end;
                                prefetch.contiguous = segment.continuous;
                                if (!advance) {
                                    break;
                                }
                            }
                        }
                        if (controller.active == prefetch) {
                            SubtitleChunk active = prefetch.current;
                            SubtitleCue cue;
                            if (active == null) {
                                cue = null;
                            } else {
                                // The current chunk's cue is the first candidate, and then each
                                // segment keyed inside the window can replace it through pickCue.
                                cue = PrefetchController.pickCue(active.cues, mediaTime, null);
                            }
                            // The window runs from mediaTime minus 13600 ms (extended) or 12000
                            // ms, less a further 1500 ms, up to mediaTime plus 1500 ms. At
                            // mediaTime 50000 in non-extended mode, keys 36500 to 51500 inclusive
                            // are checked.
                            for (SubtitleSegment entry : (Collection<SubtitleSegment>) segments.subMap(Long.valueOf(mediaTime
                                    - (extended ? 13600L : 12000L) - 1500L), true, Long.valueOf(mediaTime + 1500L), true)
                                    .values()) {
                                cue = PrefetchController.pickCue(entry.cues, mediaTime, cue);
                            }
                            String text;
                            // A cue whose end has already passed gives empty text.
                            if (cue != null && mediaTime < cue.end) {
                                text = cue.text;
                            } else {
                                text = "";
                            }
                            SubtitleChunk chunk = prefetch.current;
                            PrefetchFailure failure;
                            // The current chunk's failure takes precedence over the prefetch-wide
                            // failure.
                            if (chunk == null || (failure = chunk.failure) == null) {
                                failure = prefetch.failure;
                            }
                            if (failure != null) {
                                long mediaStart = failure.mediaStart;
                                // A failure is reported only when playback has reached its media
                                // start and there is neither text nor a known segment at the
                                // position.
                                if (mediaStart <= position && text.isEmpty() && prefetch.segmentAt(position) == null) {
                                    Exception error = failure.error;
                                    String reason;
                                    if (error instanceof PrefetchErrorCode) {
                                        int code = ((PrefetchErrorCode) error).errorCode;
                                        // Error codes are turned into names through the registry,
                                        // and unknown codes fall back to a fixed label.
                                        Object name = PrefetchErrorCode.registry.names.get(code);
                                        reason = (String) (name == null ? "invalid error code" : name);
                                    } else {
                                        reason = error.getClass().getSimpleName();
                                    }
                                    Throwable cause = error.getCause();
                                    // The logged origin is the top frame of the cause when there
                                    // is one, or else of the error itself. An empty trace leaves
                                    // the origin out.
                                    StackTraceElement[] stackTrace;
                                    if (cause == null) {
                                        stackTrace = error.getStackTrace();
                                    } else {
                                        stackTrace = cause.getStackTrace();
                                    }
                                    String origin = stackTrace.length != 0 ? " origin=" + stackTrace[0] : "";
                                    Log.w("AudioSubtitlePrefetch",
                                            "provider=" + prefetch.source.config.provider.name() + " mediaStartMs=" + mediaStart
                                            + " stage=" + failure.stage + " failure=" + reason + " elapsedMs=" + failure.elapsed
                                            + origin);
                                    // The prefetch is reset and the wrapped error goes to the
                                    // error listener. Returning here skips text publishing and
                                    // rescheduling.
                                    prefetch.reset();
                                    prefetch.errorListener.accept(PrefetchErrors.wrap(error));
                                    return;
                                }
                            }
                            SubtitleChunk pending = prefetch.current;
                            if (pending == null || pending.failure == null) {
                                // Scan the gap between the known segments and the look-ahead limit.
                                if (extended && prefetch.scanner == null && prefetch.failure == null) {
                                    // The scan starts at the later of nextStart and the last scan
                                    // start, then skips past any run of consecutive known
                                    // segments.
                                    long from = Math.max(prefetch.nextStart, prefetch.scanFrom);
                                    for (SubtitleSegment s = prefetch.segmentAt(from); s != null; s = prefetch.segmentAt(from)) {
                                        from = s.end;
                                    }
                                    // until is capped by the media end, by 60000 ms past position,
                                    // and by the next known segment key above from.
                                    long until = Math.min(duration, position + 60000L);
                                    Long nextKey = (Long) segments.higherKey(from);
                                    if (nextKey != null) {
                                        until = Math.min(until, nextKey.longValue());
                                    }
                                    // A gap is scanned when it begins at or before nextStart,
                                    // reaches the media end, or spans at least 12000 ms. For
                                    // example, from 20000 to 26000 with nextStart 15000 and a
                                    // later end is skipped.
                                    if (from < until
                                            && (from <= prefetch.nextStart || until >= duration || until - from >= 12000L)) {
                                        // Reading starts 1500 ms before the gap, floored at zero.
                                        // scanEnd runs 1500 ms past the gap, capped at duration.
                                        long readFrom = Math.max(0L, from - 1500L);
                                        prefetch.scanFrom = from;
                                        prefetch.scanEnd = Math.min(duration, until + 1500L);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        try {
                                            ScanWorker worker;
                                            // If openInput or the constructor throws, scanner
                                            // stays null, and onScanFailed receives that null.
                                            AudioScanner scanner = prefetch.scanner = new AudioScanner(prefetch.openInput(), worker = new ScanWorker());
                                            // The worker's task goes on the shared executor before
                                            // runScan is called with the read window and start
                                            // time.
                                            Task.executor().execute(worker.task);
                                            prefetch.runScan(scanner, readFrom, from, until, elapsedRealtime);
                                        } catch (IOException | RuntimeException e) {
                                            prefetch.onScanFailed(prefetch.scanner, elapsedRealtime, e);
                                        }
                                    }
                                }
                                // Only while advancing, a second chunk is prepared behind a
                                // current chunk that has a task.
                                if (controller.active == prefetch && advance) {
                                    SubtitleChunk head = prefetch.current;
                                    if (head != null && head.task != null) {
                                        if (prefetch.next == null) {
                                            long end = head.end;
                                            // In extended mode the next chunk starts after any run
                                            // of continuous known segments. Otherwise it never
                                            // starts before the playback position.
                                            if (extended) {
                                                while (true) {
                                                    SubtitleSegment s = prefetch.segmentAt(end);
                                                    if (s == null || !s.continuous) {
                                                        break;
                                                    }
                                                    end = s.end;
                                                }
                                            } else {
                                                end = Math.max(end, position);
                                            }
                                            // The next chunk is made only before the media end,
                                            // inside the look-ahead window, and where no known
                                            // segment exists. Non-extended ranges are submitted
                                            // right away, while extended chunks wait to be
                                            // decoded.
                                            if (end < duration && end <= (extended ? 60000L : 18000L) + position
                                                    && prefetch.segmentAt(end) == null) {
                                                if (extended) {
                                                    prefetch.next = prefetch.createChunk(end, false);
                                                } else {
                                                    prefetch.submit(prefetch.next = prefetch.createRange(end, duration, false));
                                                }
                                            }
                                        }
                                        // Once the current chunk is done, a waiting next chunk
                                        // with a file starts decoding, but only if playback has
                                        // not yet reached its start.
                                        if (prefetch.current.done) {
                                            SubtitleChunk next = prefetch.next;
                                            if (next != null && next.file != null && next.task == null
                                                    && position < next.start) {
                                                prefetch.startDecode(next);
                                            }
                                        }
                                    }
                                }
                            }
                            if (controller.active == prefetch) {
                                // Text is published only when it changes, so repeated passes over
                                // the same cue send nothing.
                                if (!prefetch.lastText.equals(text)) {
                                    prefetch.lastText = text;
                                    prefetch.textListener.accept(text);
                                }
                                // The next pass is scheduled 100 ms ahead only while playing. A
                                // paused player gets no further pass from here.
                                if (controller.active == prefetch && playing) {
                                    prefetch.schedule(100L);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) target;
                LifecycleState registry = tracker.registry;
                // Pause is dispatched only when nothing is resumed. Stop is dispatched only when
                // nothing is started and a pause was already sent, so ON_PAUSE always comes before
                // ON_STOP.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.dispatch(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.dispatch(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                }
                return;
            }
            case 6:
                QueueingThreadPoolExecutor.xb2v((QueueingThreadPoolExecutor) target);
                return;
            case 7: {
                ResumeWatchdog watchdog = (ResumeWatchdog) target;
                PlaybackSession session = watchdog.session;
                watchdog.timeout = null;
                // The session fails with reason resume_timeout only if the watchdog is still
                // pending and the session has not become active.
                if (watchdog.isPending() && !session.isActive()) {
                    session.setState(SessionState.FAILED, "resume_timeout", 0);
                }
                return;
            }
            case 8:
                ((Switchable) target).setEnabled(true);
                return;
            case 9:
                SendingRenewal.xb2v((SendingRenewal) target);
                return;
            case 10:
                ((RemoteGENASubscription) target).establish();
                return;
            case 11: {
                Extractor extractor = (Extractor) target;
                // A 16 by 16 bitmap is filled with -16777216, which is 0xFF000000 (opaque black in
                // ARGB), and submitted to the extractor.
                Bitmap createBitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                createBitmap.eraseColor(-16777216);
                extractor.submitBitmap(createBitmap);
                return;
            }
            case 12:
                ((MediaSourceHelper) target).update();
                return;
            case 13: {
                RetryHolder retryHolder = (RetryHolder) target;
                try {
                    // A released extractor is left untouched.
                    if (!retryHolder.extractor.released) {
                        retryHolder.extractor.finishCurrent();
                        // The finished item's duration is added to elapsed before the decoder is
                        // released and the index moves on.
                        retryHolder.elapsed += retryHolder.extractor.duration;
                        retryHolder.extractor.decoder.release();
                        Extractor extractor = retryHolder.extractor;
                        extractor.running = false;
                        int nextIndex = extractor.index + 1;
                        extractor.index = nextIndex;
                        ItemList items = extractor.items;
                        // Reaching the item count wraps to item 0 and counts one loop. With 3
                        // items and index 2, nextIndex 3 wraps, so index becomes 0, loopCount
                        // rises by one, and item 0 is loaded.
                        if (nextIndex == items.count) {
                            extractor.index = 0;
                            extractor.loopCount++;
                        } else {
                            i = nextIndex;
                        }
                        MediaType item = (MediaType) items.get(i);
                        Extractor current = retryHolder.extractor;
                        DecoderFactory factory = current.factory;
                        // The new decoder is created on the calling thread's looper with the
                        // extractor as callback owner, and it is started right away.
                        Looper looper = Looper.myLooper();
                        Extractor callbackOwner = retryHolder.extractor;
                        current.decoder = factory.create(item, looper, callbackOwner, callbackOwner.listener);
                        retryHolder.extractor.decoder.start();
                    }
                } catch (RuntimeException e) {
                    retryHolder.extractor.fail(PrefetchErrorCode.create(1000, e));
                }
                return;
            }
            case 14:
                ((PeriodicTask) target).tick();
                return;
            case 15:
                ((Stoppable) target).stop();
                return;
            case 16: {
                SideSheetHolder sideSheetHolder = (SideSheetHolder) target;
                // Clearing posted lets another settle task be posted. While the drag helper keeps
                // settling, settle is called with the same target state.
                sideSheetHolder.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) sideSheetHolder.behavior;
                DragHelper dragHelper = behavior.xmf1;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sideSheetHolder.settle(sideSheetHolder.targetState);
                } else if (behavior.xwig == 2) {
                    behavior.xdp4(sideSheetHolder.targetState);
                }
                return;
            }
            case 17: {
                Holder2 holder2 = (Holder2) target;
                ((ValueSink) holder2.sink).delegate.deliver(holder2.value);
                return;
            }
            case 18: {
                CustomRecyclerView customRecyclerView = ((ListHolder) target).binding.recycler;
                List sites = Settings.instance.getSites();
                Site site = Settings.instance.home;
                // A null home is looked up as a new Site, so the selected position depends on how
                // Site compares for equality.
                customRecyclerView.selectPosition(sites.indexOf(site == null ? new Site() : site));
                return;
            }
            case 19: {
                StereoVideoSurfaceView stereoVideoSurfaceView = (StereoVideoSurfaceView) target;
                Surface surface = stereoVideoSurfaceView.videoSurface;
                // Each listener's player drops the surface before the texture and surface are
                // released, and both fields are cleared afterwards.
                if (surface != null) {
                    for (PlayerSurfaceListener listener : (CopyOnWriteArrayList<PlayerSurfaceListener>) stereoVideoSurfaceView.surfaceListeners) {
                        listener.player.setSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = stereoVideoSurfaceView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                stereoVideoSurfaceView.surfaceTexture = null;
                stereoVideoSurfaceView.videoSurface = null;
                return;
            }
            case 20: {
                SafeAction action = (SafeAction) target;
                try {
                    // Runtime exceptions and errors from the action are logged instead of
                    // propagating.
                    action.execute();
                } catch (RuntimeException | Error e) {
                    SpiderDebug.log(e);
                }
                return;
            }
            case 21: {
                InputStream inputStream = (InputStream) target;
                try {
                    // Any failure on close is logged and not rethrown.
                    inputStream.close();
                } catch (Exception e) {
                    SpiderDebug.log(e);
                }
                return;
            }
            case 22:
                ((Spider) target).destroy();
                return;
            case 23: {
                Throwable error = ((Holder3) target).getError();
                // Only unchecked throwables are rethrown. A checked throwable or a null makes this
                // return normally.
                if (error instanceof RuntimeException) {
                    throw (RuntimeException) error;
                }
                if (error instanceof Error) {
                    throw (Error) error;
                }
                return;
            }
            case 24:
                ((PendingUpdate) target).apply();
                return;
            case 25:
                ((LinearLayoutCompat) target).requestFocus();
                return;
            case 26: {
                SubtitleView subtitleView = (SubtitleView) target;
                subtitleView.xdp4 = null;
                // Both fields are reset to null and an empty list before xz7a is called.
                subtitleView.xokj = Collections.emptyList();
                subtitleView.xz7a();
                return;
            }
            case 27:
                ((PendingAction) target).perform();
                return;
            case 28: {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) target;
                swipeRefreshLayout.xtao();
                return;
            }
            default: {
                // Any type byte outside 0 to 28 lands here. The view is removed only when its
                // parent is a ViewGroup.
                View view = ((DetachRequest) target).view;
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                return;
            }
        }
    }
}
