/*
 * Runs one of many small deferred actions against a target and an argument captured at
 * construction, with the type byte choosing the action. Each branch casts both objects to the
 * types it expects and calls into them, so one Runnable class can carry any of these actions to
 * whatever thread runs it. The branches share no state with each other; any state they touch lives
 * on the target. Types 0 to 28 each end in return, or in a throw for 24, and every other type
 * value, including negative bytes, falls to the default parser-progress branch.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.VideoFrameProcessingException;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.github.ralmelia.net.Download;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

public final class DispatchRunnable2 implements Runnable {

    /**
     * Selects the branch in run; target and argument must have the types that branch casts to, or
     * run throws ClassCastException.
     */
    public final byte type;
    public final Object target;
    public final Object argument;

    public DispatchRunnable2(Object target, Object argument, byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                KeyHolder key2 = (KeyHolder) target;
                Uri uri = (Uri) argument;
                // Clears the blocked flag first. It then loads the URI only if pending still
                // equals the holder's community or a forced load was requested; otherwise the URI
                // is dropped.
                key2.blocked = false;
                if (key2.pending.equals(key2.holder.community) || key2.force) {
                    key2.load(uri);
                }
                return;
            case 1:
                ((EventHandler) target).handle((Event) argument);
                return;
            case 2:
                FrameRenderer renderer = (FrameRenderer) target;
                RenderedFrame rendered = (RenderedFrame) argument;
                renderer.callback.onRendered(rendered.frame.data);
                return;
            case 3:
                UpstreamFactory factory = (UpstreamFactory) target;
                TrackGroupsInfo info = (TrackGroupsInfo) argument;
                ((UpstreamHolder) factory.delegate).listener.onTracksInfo(info);
                return;
            case 4:
                DeviceDialogFragment fragment = (DeviceDialogFragment) target;
                String address = (String) argument;
                DeviceScanner scanner = fragment.scanner;
                // Reduce the address to its root URL
                String root = HttpUrl.get(address).newBuilder().encodedPath("/").query(null).fragment(null).build()
                        .toString();
                // An address with path /a/b, a query and a fragment keeps only its scheme, host
                // and port, and gets path /. That root goes to scan as a one-element list with
                // false. An unparsable address makes HttpUrl.get throw IllegalArgumentException
                // before any scan.
                ArrayList<Object> roots = new ArrayList<>(1);
                roots.add(root);
                scanner.scan(roots, false);
                return;
            case 5:
                Download.execute(((Download) target), ((Call.Factory) argument));
                return;
            case 6:
                ((TaskHandler) argument).start((LoadTask) target);
                return;
            case 7:
                LoadTask failedTask = (LoadTask) target;
                IOException exception = (IOException) argument;
                TaskHandler taskHandler = failedTask.handler;
                LoadTask current = taskHandler.current;
                // Must run on the looper of the owner's callback handler and only for the task the
                // handler currently holds; checkState throws IllegalStateException otherwise,
                // before any state changes.
                Assertions.checkState(Looper.myLooper() == ((Handler) taskHandler.owner.callbackHandler).getLooper());
                Assertions.checkState(failedTask == current);
                // Loading is cleared and the task released before the failure is handed to
                // taskHandler.post as a TaskRunnable of type 7 carrying the exception.
                taskHandler.loading = false;
                current.release();
                taskHandler.post(new TaskRunnable(taskHandler, exception, (byte) 7));
                return;
            case 8:
                // Unregisters the consumer from the listener set; removing one that is absent
                // leaves the set unchanged.
                ListenerHolder holder8 = (ListenerHolder) target;
                CueConsumer consumer = (CueConsumer) argument;
                ((CopyOnWriteArraySet) holder8.listeners).remove(consumer);
                return;
            case 9:
                ((MetricsConsumer) target).handleEvent((MetricsEvent) argument);
                return;
            case 10:
                MetricsConsumer metrics = (MetricsConsumer) target;
                StateUpdate update2 = (StateUpdate) argument;
                boolean apply2 = true;
                int pos2 = -1;
                long absolutePosition2 = C.TIME_UNSET;
                // state counts outstanding updates. Each update subtracts its pending count, and
                // nothing is applied until the count reaches zero. For example, with state 2, an
                // update with pending 1 leaves 1 and returns; a second with pending 1 brings it to
                // 0 and applies that second update's state.
                metrics.state += -update2.pending;
                // A reset records the new position and arms shouldSetStartPosition even when the
                // count is not yet zero, so an earlier reset carries into the update that finally
                // applies.
                if (update2.resetPosition) {
                    metrics.currentPlaybackPositionMs = update2.playbackPositionMs;
                    metrics.shouldSetStartPosition = true;
                }
                if (metrics.state == 0) {
                    PlaybackError playerError = update2.newState.error;
                    if (!metrics.currentState.timeline.isEmpty() && playerError.isEmpty()) {
                        metrics.currentIndex = -1;
                        metrics.index = 0L;
                    }
                    if (!playerError.isEmpty()) {
                        // Errors are matched to playlist items by position, so their count must
                        // equal playlistState's size or checkState throws.
                        List sdkErrors = Arrays.asList(((PlaybackErrorList) playerError).errors);
                        Assertions.checkState(sdkErrors.size() == metrics.playlistState.size());
                        for (int i = 0; i < sdkErrors.size(); i++) {
                            ((PlaylistItem) metrics.playlistState.get(i)).playbackErrorDetails =
                                    (PlaybackError) sdkErrors.get(i);
                        }
                    }
                    if (metrics.shouldSetStartPosition) {
                        boolean isTransitioningToMediaItem = update2.newState.error.isEmpty() && metrics.currentState.timeline.isEmpty();
                        boolean samePeriod = update2.newState.period.matches(metrics.currentState.period);
                        boolean samePosition = update2.newState.positionUs == metrics.currentState.positionUs;
                        // The start position is skipped when moving into a media item (no error,
                        // empty current timeline) or when both period and position equal the
                        // current state's.
                        if (isTransitioningToMediaItem || samePeriod && samePosition) {
                            apply2 = false;
                        }
                        if (apply2) {
                            pos2 = metrics.getNowCanvas();
                            // Without an error, or inside an ad period, the new position is used
                            // directly; otherwise phasePositions derives it from the errors,
                            // period and position.
                            if (playerError.isEmpty() || update2.newState.period.isAd()) {
                                absolutePosition2 = update2.newState.positionUs;
                            } else {
                                absolutePosition2 = metrics.phasePositions(playerError, update2.newState.period, update2.newState.positionUs);
                            }
                        }
                    } else {
                        pos2 = -1;
                        absolutePosition2 = C.TIME_UNSET;
                        apply2 = false;
                    }
                    // Cleared on every applied update, so a start position is set at most once per
                    // reset.
                    metrics.shouldSetStartPosition = false;
                    metrics.updatePlayback(update2.newState, 1, apply2, metrics.currentPlaybackPositionMs, absolutePosition2, pos2, false);
                }
                return;
            case 11:
                FontLoader loader = (FontLoader) target;
                FontItem font = (FontItem) argument;
                // Loading and any shown progress notice are cleared in every case. The success
                // notice and apply happen only if the view exists and the owner is active.
                loader.loading = false;
                if (loader.progressShown) {
                    loader.progressShown = false;
                    Notify.dismiss();
                }
                if (loader.view != null && loader.owner.isActive()) {
                    Notify.show(ResourceUtil.getString(R.string.playback_font_imported, font.name));
                    loader.apply(font);
                }
                return;
            case 12:
                FontLoader failedLoader = (FontLoader) target;
                RuntimeException fontError = (RuntimeException) argument;
                // On failure the loader is reset and the error shown only while the view exists
                // and the owner is active.
                failedLoader.loading = false;
                if (failedLoader.view != null && failedLoader.owner.isActive()) {
                    failedLoader.reset();
                    Notify.show(Notify.errorText(R.string.playback_font_load_failed, fontError));
                }
                return;
            case 13:
                HomeActions.handleIntent(((HomeActivity) target), ((Intent) argument));
                return;
            case 14:
                PanelBinding binding = (PanelBinding) target;
                ResultRequest request = (ResultRequest) argument;
                ((ResultHost) binding.host).deliver(-1, new PanelResult(binding, request));
                return;
            case 15:
                Downloader downloader = (Downloader) target;
                DownloadTask task = (DownloadTask) argument;
                // Starts as completed and switches to failed if execute throws any Exception. The
                // error text is the exception's message, or its toString when the message is null.
                String statusMessage = "completed";
                String error2 = null;
                try {
                    // try-with-resources closes the task's download after execute, also when it
                    // throws; an exception from closing is caught by the same catch.
                    try (Download conn = task.download) {
                        downloader.execute(task, conn);
                    } catch (Exception e) {
                        statusMessage = "failed";
                        error2 = e.getMessage() == null ? e.toString() : e.getMessage();
                    }
                } finally {
                    // notifyStatus runs in finally, so it is reached on both the completed and the
                    // failed path.
                    downloader.notifyStatus(task, statusMessage, error2);
                }
                return;
            case 16:
                androidx.media3.decoder.ffmpeg.x1dg decoder = (androidx.media3.decoder.ffmpeg.x1dg) target;
                BoxPayload payload = (BoxPayload) argument;
                // Wraps the payload's data and info in a new TrackGroupsInfo before handing it on.
                decoder.xfcm.xfcm(new TrackGroupsInfo(payload.data, payload.info));
                return;
            case 17:
                ((Consumer) target).accept((Uri) argument);
                return;
            case 18:
                Exception openError = (Exception) target;
                Runnable next = (Runnable) argument;
                // The error notice is shown first, and next then runs on the same thread whatever
                // the error was.
                Notify.show(Notify.errorText(R.string.error_file_open, openError));
                next.run();
                return;
            case 19:
                TitleHolder titleHolder = (TitleHolder) target;
                String text = (String) argument;
                titleHolder.owner.binding.title.setText(text);
                return;
            case 20:
                // Interruption and processing errors are wrapped with C.TIME_UNSET as their
                // timestamp; case 22 passes an existing VideoFrameProcessingException through
                // unchanged.
                androidx.media3.effect.xfcm effectProcessor = (androidx.media3.effect.xfcm) target;
                InterruptedException interrupted = (InterruptedException) argument;
                effectProcessor.xokj.onError(
                        VideoFrameProcessingException.from(interrupted, C.TIME_UNSET));
                return;
            case 21:
                androidx.media3.effect.xfcm effectProcessor2 = (androidx.media3.effect.xfcm) target;
                ProcessingError processingError = (ProcessingError) argument;
                effectProcessor2.xokj.onError(
                        VideoFrameProcessingException.from(processingError, C.TIME_UNSET));
                return;
            case 22:
                androidx.media3.effect.xfcm effectProcessor3 = (androidx.media3.effect.xfcm) target;
                VideoFrameProcessingException frameProcessingException = (VideoFrameProcessingException) argument;
                effectProcessor3.xokj.onError(frameProcessingException);
                return;
            case 23:
                androidx.media3.effect.xfcm effectProcessor4 = (androidx.media3.effect.xfcm) target;
                Resolution resolution = (Resolution) argument;
                effectProcessor4.xokj.onOutputSizeChanged(resolution.width, resolution.height);
                return;
            case 24:
                String sourceInfo = (String) target;
                ViolationException violation = (ViolationException) argument;
                // Logs the violation with the source description and then rethrows it, so it
                // propagates out of run instead of returning.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ".concat(sourceInfo), violation);
                throw violation;
            case 25:
                PooledTask pooledTask = (PooledTaskImpl) target;
                BlockingQueue pool = (LinkedBlockingQueue) argument;
                // The task goes back into the pool in finally, so it is returned even when run
                // throws.
                try {
                    pooledTask.run();
                } finally {
                    pool.add(pooledTask);
                }
                return;
            case 26:
                OrderedQueue queue = (OrderedQueue) target;
                String removed = (String) argument;
                // Requires the queue to be started and removes the entry. It reschedules with
                // C.TIME_UNSET only while an item is current.
                Assertions.checkState(queue.started);
                queue.pending.remove(removed);
                if (queue.current != null) {
                    queue.schedule(C.TIME_UNSET);
                }
                return;
            case 27:
                RemoteLoader remoteLoader = (RemoteLoader) target;
                LoadRequest loadRequest = (LoadRequest) argument;
                PlaylistLoadCallback loadCallback = remoteLoader.callback;
                Uri playlistUri = loadRequest.uri;
                PlaylistTracker tracker = ((TrackerHolder) loadCallback.owner).tracker;
                // Refreshes only when the tracker has no recorded error and holds an entry for
                // this URI; otherwise the request is dropped.
                if (tracker.error == null) {
                    PlaylistEntry entry = (PlaylistEntry) tracker.entries.get(playlistUri);
                    if (entry != null) {
                        entry.refresh(playlistUri, true);
                    }
                }
                return;
            case 28:
                HomeActivity activity = (HomeActivity) target;
                Configuration config = (Configuration) argument;
                int orientation = config.orientation;
                // Comparing with the stored orientation means only an actual orientation change
                // posts a ConfigEvent; other configuration changes post nothing.
                if (activity.orientation != orientation) {
                    activity.orientation = orientation;
                    EventBus.getDefault().post(ConfigEvent.create());
                }
                return;
            default:
                ParserList parsers = (ParserList) target;
                ParserTask parserTask = (ParserTask) argument;
                // Any type outside 0 to 28 lands here. Nothing happens once the signal is
                // canceled. A parser task of type 3 is ignored, and any other forwards its value
                // as progress in a ProgressRunnable of type 7.
                if (!((CancellationSignal) parsers.signal).isCanceled()) {
                    switch (parserTask.type) {
                        case 3:
                            break;
                        default:
                            ProgressHandler progressHandler = (ProgressHandler) parserTask.target;
                            long progress = parserTask.value;
                            progressHandler.post(new ProgressRunnable(parserTask, progress, (byte) 7));
                            break;
                    }
                }
        }
    }
}
