/*
 * Runs one of many small deferred actions, chosen by a byte kind, as a single Runnable that can be
 * posted to handlers, executors and callbacks. Each constructor stores a receiver in target and a
 * payload in argument, and run() casts both to the types its case expects, so the caller must pair
 * the kind with matching objects or a ClassCastException follows. Several cases hand work onward:
 * kind 9 posts a new kind 10 task to another thread, and others post helper tasks to handlers or
 * App.execute. Kinds 0 to 28 have their own branches, and every other kind falls through to the
 * default registration branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.C;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Backup;
import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.service.PlaybackService;
import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Archive;
import com.github.ralmelia.utils.CallTimeout;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.VideoItem;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); fixed at construction, so the same instance always repeats the
     * same action.
     */
    public final byte kind;
    public final Object target;
    public final Object argument;

    /**
     * Fixes kind 14: the first list holds steps whose recorded errors are rethrown, and the second
     * holds steps to execute.
     */
    public DispatchTask(StepRunner runner, List first, List second) {
        this.kind = 14;
        this.target = first;
        this.argument = second;
    }

    @Override
    public final void run() {
        // Every branch reads only the final fields, so a task may be posted more than once and
        // does the same thing each time.
        switch (kind) {
            case 0: {
                TrackConsole console = (TrackConsole) target;
                String trackId = (String) argument;
                // Each queued item is handed to an ItemConsumer built from the track id.
                console.controller.tracks.queue.forEach(new ItemConsumer(trackId, (byte) 1));
                return;
            }
            case 1: {
                EventTask trackServiceError = (EventTask) target;
                Object videoLookup = argument;
                // Kind 1 feeds the success callback, while kinds 2 and 3 feed the error callback
                // with an Exception or an IOException.
                trackServiceError.onSuccess.accept(videoLookup);
                return;
            }
            case 2: {
                EventTask request = (EventTask) target;
                Exception packet = (Exception) argument;
                request.onError.accept(packet);
                return;
            }
            case 3: {
                EventTask event = (EventTask) target;
                IOException self = (IOException) argument;
                event.onError.accept(self);
                return;
            }
            case 4: {
                Guard guard = (Guard) target;
                Runnable audioUpdate = (Runnable) argument;
                // The guard is released in finally, so an exception from the update still
                // propagates, but only after the release.
                try {
                    audioUpdate.run();
                } finally {
                    guard.release();
                }
                return;
            }
            case 5: {
                FutureTask2 futureTask = (FutureTask2) target;
                Call call = (Call) argument;
                // Cancellation flows one way: the HTTP call is cancelled only if the future was
                // already cancelled, and otherwise nothing happens.
                if (futureTask.isCancelled()) {
                    call.cancel();
                }
                return;
            }
            case 6: {
                Context context = (Context) target;
                Initializer equalizerHolder = (Initializer) argument;
                // The static AudioManager is assigned before init() runs, so it is already
                // populated when initialisation starts.
                AudioHolder.manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                equalizerHolder.init();
                return;
            }
            case 7: {
                Presenter presenter = (Presenter) target;
                String url = (String) argument;
                PresenterView presenterView = presenter.view;
                int mode = ViewConfig.mode;
                presenterView.setUrl(url);
                return;
            }
            case 8: {
                Presenter presenter1 = (Presenter) target;
                Item item = (Item) argument;
                PresenterView presenterView1 = presenter1.view;
                int mode = ViewConfig.mode;
                presenterView1.setItem(item);
                return;
            }
            case 9: {
                RoutingBinding collectBinding = (RoutingBinding) target;
                // getRoutedDevice() may return null when nothing is routed, and in that case no
                // follow-up is posted.
                AudioDeviceInfo audioDeviceInfo1 = ((AudioRouting) argument).getRoutedDevice();
                if (audioDeviceInfo1 != null) {
                    Handler handler = (Handler) collectBinding.handler;
                    // Kind 10 handles the device change on the binding's handler thread rather
                    // than on the thread running this lookup.
                    DispatchTask task = new DispatchTask(collectBinding, audioDeviceInfo1, (byte) 10);
                    handler.post(task);
                }
                return;
            }
            case 10: {
                RoutingBinding collectBinding1 = (RoutingBinding) target;
                AudioDeviceInfo inner = (AudioDeviceInfo) argument;
                AudioSession audioSession = (AudioSession) collectBinding1.session;
                if (audioSession != null) {
                    RouteState audioSession2 = (RouteState) collectBinding1.route;
                    int eventNanos = inner.getId();
                    int eventKind = audioSession2.deviceId;
                    // A stored id of -1 means no earlier device, so playback position, mark and
                    // active flag are reset only when a known device is replaced: stored 5 and new
                    // 7 resets, stored -1 and new 7 does not.
                    if (eventKind != -1 && eventKind != eventNanos) {
                        audioSession2.position = 0L;
                        audioSession2.mark = C.TIME_UNSET;
                        audioSession2.active = false;
                    }
                    // Any id change is reported, including the first one from -1, while an
                    // unchanged id skips the report.
                    if (eventNanos != eventKind) {
                        Logger2.flush();
                        audioSession2.report(inner, "routingChanged");
                    }
                    audioSession2.deviceId = eventNanos;
                    TargetHolder bridge = audioSession2.route;
                    if (bridge != null) {
                        RouteManager routeManager = (RouteManager) bridge.target;
                        routeManager.refresh();
                        if (routeManager.router != null) {
                            int eqProperty = inner.getId();
                            int drawDelegate = routeManager.deviceId;
                            // Collapses to a 0/1 flag that is 1 only when a different known device
                            // replaced the previous one: stored -1 gives 0, stored 3 with new 3
                            // gives 0, stored 3 with new 4 gives 1.
                            if (drawDelegate == -1 || drawDelegate == eqProperty) {
                                drawDelegate = 0;
                            } else {
                                drawDelegate = 1;
                            }
                            routeManager.deviceId = eqProperty;
                            Policy provider = routeManager.policy;
                            // getClass() throws NullPointerException if no policy is set; the
                            // captured reference is compared again after the route update.
                            provider.getClass();
                            Router engineWishes = routeManager.router;
                            // setRoute is called only when the routed device actually changed,
                            // with a route built from the context, playlist, new device and
                            // current flags.
                            if (!inner.equals(engineWishes.device)) {
                                engineWishes.device = inner;
                                engineWishes.setRoute(Policy.create((Context) engineWishes.context,
                                        (DefaultPlaylist) engineWishes.playlist, inner, engineWishes.flags()));
                            }
                            // The cache is cleared and a RouteEvent sent only when the device
                            // changed and the policy captured before the route update still equals
                            // the current one.
                            if (drawDelegate != 0 && provider.equals(routeManager.policy)) {
                                routeManager.cache.clear();
                                EventDispatcher mediaState = routeManager.dispatcher;
                                if (mediaState != null) {
                                    RouteEvent request = new RouteEvent((byte) 9);
                                    mediaState.send(-1, request);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                ValueHolder valueHolder = (ValueHolder) target;
                Object playlist1 = valueHolder.value;
                Function3 function = (Function3) argument;
                // The holder's value is replaced even when the listener is not notified.
                Object userAgentHolder = function.apply(playlist1);
                valueHolder.value = userAgentHolder;
                ValueUpdate droppedFrame = new ValueUpdate(valueHolder, userAgentHolder, (byte) 1);
                ProgressListener2 hostPingCounter = (ProgressListener2) valueHolder.listener;
                Handler mediaControllerMonitor = hostPingCounter.handler;
                Thread receiver = mediaControllerMonitor.getLooper().getThread();
                // Posting is skipped once the listener's looper thread has ended.
                if (receiver.isAlive()) {
                    hostPingCounter.post(droppedFrame);
                }
                return;
            }
            case 12: {
                Restorer restorer = (Restorer) target;
                File error = (File) argument;
                // The gzip-compressed file is read and parsed into a Backup before its config is
                // checked.
                Backup backup = Backup.objectFrom(Archive.readGzip(error));
                // Only a non-empty config is restored; an empty one skips restore() and schedules
                // RestoreTask with kind 2 instead of 1.
                if (!backup.getConfig().isEmpty()) {
                    backup.restore();
                    // Throws NullPointerException early if no restorer was supplied, before
                    // anything is scheduled.
                    Objects.requireNonNull(restorer);
                    RestoreTask task = new RestoreTask(restorer, (byte) 1);
                    App.execute(task);
                } else {
                    Objects.requireNonNull(restorer);
                    RestoreTask task = new RestoreTask(restorer, (byte) 2);
                    App.execute(task);
                }
                return;
            }
            case 13: {
                ResultHolder holder = (ResultHolder) target;
                Exception e = (Exception) argument;
                // Stores an error result with C.TIME_UNSET as its time.
                holder.result.set(Results.error(e, C.TIME_UNSET));
                return;
            }
            case 14: {
                List<Step> instantListeners1 = (List<Step>) target;
                List<Step> detectorListeners1 = (List<Step>) argument;
                Throwable firstFailure = null;
                // The first loop rethrows each step's stored error so it is collected in the same
                // way as a thrown one; a stored Throwable that is neither RuntimeException nor
                // Error is ignored.
                for (Step step : instantListeners1) {
                    try {
                        Throwable cause = step.getError();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                    } catch (RuntimeException | Error failure) {
                        // Only the first failure is kept; later ones are attached as suppressed.
                        // The identity check is needed because addSuppressed throws
                        // IllegalArgumentException when given the throwable itself.
                        if (firstFailure == null) {
                            firstFailure = failure;
                        } else if (firstFailure != failure) {
                            firstFailure.addSuppressed(failure);
                        }
                    }
                }
                // Every step in the second list executes even after earlier failures.
                for (Step step : detectorListeners1) {
                    try {
                        step.execute();
                    } catch (RuntimeException | Error failure) {
                        if (firstFailure == null) {
                            firstFailure = failure;
                        } else if (firstFailure != failure) {
                            firstFailure.addSuppressed(failure);
                        }
                    }
                }
                // Example: step A stored X and step B threw Y, so X is thrown with Y suppressed;
                // with no failures the method returns normally.
                if (firstFailure instanceof RuntimeException) {
                    throw (RuntimeException) firstFailure;
                }
                if (firstFailure instanceof Error) {
                    throw (Error) firstFailure;
                }
                return;
            }
            case 15: {
                AppenderHolder holder2 = (AppenderHolder) target;
                CharSequence optional1 = (CharSequence) argument;
                Wrapper optional2ForRender = holder2.wrapper;
                Appender token = optional2ForRender.appender;
                // The appender is created lazily on first use and stored in the wrapper, so later
                // texts append to the same instance.
                if (token == null) {
                    token = new Builder2((byte) 8);
                    optional2ForRender.appender = token;
                }
                token.append(optional1);
                return;
            }
            case 16: {
                Registry registry = (Registry) target;
                Listener event1 = (Listener) argument;
                ((CopyOnWriteArrayList<Listener>) registry.listeners).remove(event1);
                return;
            }
            case 17:
                CallTimeout.execute((CallTimeout) target, (Runnable) argument);
                return;
            case 18: {
                TargetHolder scanHolder = (TargetHolder) target;
                Scan scan = (Scan) argument;
                Result task = scan.result;
                Capture pending = (Capture) scanHolder.target;
                Activity eventQueue = pending.activity;
                String position = null;
                // A JPEG of the scanned frame is produced only when saveImage is set; otherwise no
                // image path is added to the result.
                if (pending.saveImage) {
                    Frame frame = scan.frame;
                    Size dataAccess = frame.size;
                    int imageHeight = frame.rotation;
                    Rect rect = new Rect(0, 0, dataAccess.width, dataAccess.height);
                    YuvImage yuvImage = new YuvImage(dataAccess.data, frame.format, dataAccess.width, dataAccess.height, null);
                    ByteArrayOutputStream mirror = new ByteArrayOutputStream();
                    // The raw YUV frame is first compressed to JPEG at quality 90 so BitmapFactory
                    // can decode it.
                    yuvImage.compressToJpeg(rect, 90, mirror);
                    byte[] deviceListener1 = mirror.toByteArray();
                    BitmapFactory.Options prerender = new BitmapFactory.Options();
                    // Decodes at half width and height: a 1280x720 frame becomes 640x360.
                    prerender.inSampleSize = 2;
                    Bitmap job = BitmapFactory.decodeByteArray(deviceListener1, 0, deviceListener1.length, prerender);
                    // A non-zero rotation rotates the bitmap, so 640x360 rotated 90 degrees
                    // becomes 360x640.
                    if (imageHeight != 0) {
                        Matrix position2 = new Matrix();
                        position2.postRotate(imageHeight);
                        int gridColumn = job.getWidth();
                        int gridRow = job.getHeight();
                        job = Bitmap.createBitmap(job, 0, 0, gridColumn, gridRow, position2, false);
                    }

                    try {
                        // The temp file goes in the activity's cache directory; an IOException is
                        // logged and leaves the path null, so the result is still delivered
                        // without the image extra.
                        File tempFile = File.createTempFile("barcodeimage", ".jpg", eventQueue.getCacheDir());
                        FileOutputStream destination = new FileOutputStream(tempFile);
                        Bitmap.CompressFormat j = Bitmap.CompressFormat.JPEG;
                        job.compress(j, 100, destination);
                        destination.close();
                        position = tempFile.getAbsolutePath();
                    } catch (IOException e2) {
                        Log.w("xyd7", "Unable to create temporary file and store bitmap! " + e2);
                    }
                }
                Intent pos = new Intent("com.google.zxing.client.android.SCAN");
                pos.addFlags(524288);
                // Text and format are always set; raw bytes are added only when present and
                // non-empty.
                pos.putExtra("SCAN_RESULT", task.getText());
                pos.putExtra("SCAN_RESULT_FORMAT", task.getBarcodeFormat().toString());
                byte[] motion = task.getRawBytes();
                if (motion != null && motion.length > 0) {
                    pos.putExtra("SCAN_RESULT_BYTES", motion);
                }

                Map metadata = task.getResultMetadata();
                if (metadata != null) {

                    // Each metadata entry becomes an extra only when present, so absent metadata
                    // adds nothing.
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        pos.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(
                                ResultMetadataType.UPC_EAN_EXTENSION).toString());
                    }

                    Number number = (Number) metadata.get(ResultMetadataType.ORIENTATION);
                    if (number != null) {
                        pos.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }

                    String argForPlayer = (String) metadata.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                    if (argForPlayer != null) {
                        pos.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", argForPlayer);
                    }

                    Iterable<byte[]> seek = (Iterable<byte[]>) metadata.get(ResultMetadataType.BYTE_SEGMENTS);
                    if (seek != null) {
                        int index = 0;
                        // Segments are numbered from zero in iteration order: _0, _1, and so on.
                        for (byte[] segment : seek) {
                            pos.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + index, segment);
                            index++;
                        }
                    }
                }
                if (position != null) {
                    pos.putExtra("SCAN_RESULT_IMAGE_PATH", position);
                }

                int status = -1; // Activity.RESULT_OK
                // Sets the result before finishing so the scan result is delivered to the caller.
                eventQueue.setResult(status, pos);
                pending.finish();
                return;
            }
            case 19: {
                HistorySync historySync = (HistorySync) target;
                Device profile1 = (Device) argument;
                // Nothing happens unless the sync accepts the device and showStatus returns a
                // non-zero id.
                if (historySync.accepts(profile1)) {
                    int remote1 = historySync.showStatus(profile1, R.string.device_cast_pending);
                    if (remote1 != 0) {
                        DevicePool devicePool = historySync.getProvider();
                        // Without a provider, the callback receives null for both the slot
                        // assigner and the pool.
                        SlotAssigner slotAssigner = devicePool == null ? null : devicePool.sortHolder.getSort();
                        CastCallback eventExecutorSet
                                = new CastCallback(historySync, remote1, slotAssigner, devicePool);
                        if (profile1.isDLNA()) {
                            CastVideo castVideo1 = historySync.video;
                            DlnaTask dlnaTask = new DlnaTask(castVideo1, eventExecutorSet);
                            UDADeviceType artworkDevice = DlnaBrowser.DEVICE_TYPE;
                            DlnaBrowser dlnaManager = DlnaHolder.INSTANCE;
                            AndroidUpnpService glide = dlnaManager.upnpService;
                            // The control point and the device lookup both need the UPnP service;
                            // without it both stay null and the cast falls through to the error
                            // task.
                            ControlPoint drm1 = null;
                            if (glide != null) {
                                drm1 = glide.getControlPoint();
                            }
                            AndroidUpnpService binder = dlnaManager.upnpService;
                            org.jupnp.model.meta.Device source;
                            if (binder == null) {
                                source = null;
                            } else {
                                // Takes the first registry device of the DLNA device type that
                                // matches the profile.
                                RemoteDevice selected = (RemoteDevice) binder.getRegistry().getDevices(artworkDevice).stream()
                                        .filter(new DevicePredicate(profile1, (byte) 0))
                                        .map(new TypeDispatchFunction((byte) 15)).findFirst().orElse(null);
                                source = selected;
                            }
                            RemoteService av;
                            if (source != null) {
                                av = (RemoteService) source.findService(DlnaBrowser.serviceType);
                            } else {
                                av = null;
                            }
                            // The URI is sent only when both a matching service and a control
                            // point exist; otherwise the ErrorTask below is scheduled.
                            if (av != null && drm1 != null) {
                                String uri = castVideo1.url();
                                String metaData = "";
                                try {
                                    DIDLContent didl = new DIDLContent();
                                    // Builds one video item with a single http-get video resource;
                                    // request headers, when present, travel as JSON in its
                                    // description.
                                    VideoItem vi =
                                            new VideoItem("0", "-1", castVideo1
                                            .name(), "", new Res[]{new Res(new ProtocolInfo("http-get:*:video/*:*"), 0L,
                                            castVideo1.url())});
                                    if (!castVideo1.headers().isEmpty()) {
                                        String gson = App.instance.gson.toJson(castVideo1.headers());
                                        DIDLObject.Property<?> property = new DIDLObject.Property.DC.DESCRIPTION(gson);
                                        vi.addProperty(property);
                                    }
                                    didl.addItem(vi);
                                    // If building the metadata fails, the exception is swallowed
                                    // and the URI is still sent with empty metadata.
                                    metaData = new DIDLParser().generate(didl);
                                } catch (Exception ignored) {
                                }
                                DlnaSetUriCallback irrCallback = new DlnaSetUriCallback(dlnaTask, av, uri, metaData, drm1, av);
                                drm1.execute(irrCallback);
                                // Returns immediately so the error task is not also scheduled.
                                return;
                            }
                            ErrorTask exceptionTask = new ErrorTask((byte) 20, dlnaTask);
                            App.execute(exceptionTask);
                        } else {
                            OkHttpClient okClient = historySync.client;
                            // Non-DLNA devices receive the cast as a form POST to the device
                            // address plus /action?do=cast.
                            String targetUrl = profile1.getIp().concat("/action?do=cast");
                            History historyItem = History.objectFrom(historySync.getArgs().getString("history"));
                            DevicePool devicePool1 = historySync.getProvider();
                            if (devicePool1 != null) {
                                // The stored history position is overwritten with the pool's
                                // current position when a provider exists.
                                historyItem.setPosition(devicePool1.getPosition());
                            }
                            BaseBundle state = historySync.getArgs();
                            FormBody formBody = new FormBody.Builder().add("device", Device.get().toString())
                                    .add("config", state.getString("config")).add("history", historyItem.toString())
                                    .build();
                            Call call = OkHttp.newCall(okClient,
                                    targetUrl, formBody);
                            // The request is enqueued asynchronously, and CastCallback receives
                            // its outcome.
                            call.enqueue(eventExecutorSet);
                        }
                    }
                }
                return;
            }
            case 20: {
                CastCallback castIntent = (CastCallback) target;
                IOException e2 = (IOException) argument;
                String command = e2.getMessage();
                // getMessage() may be null, and it is passed on unchanged.
                castIntent.showError(command);
                return;
            }
            case 21: {
                ItemSession sessionHolder = (ItemSession) target;
                Item2 taskStatus = (Item2) argument;
                int flags = SessionFlags.value;
                ItemTask task1 = new ItemTask(taskStatus, sessionHolder);
                // The item work runs on the session's handler thread, not on the caller's.
                sessionHolder.handler.post(task1);
                return;
            }
            case 22: {
                TrackMap plan1 = (TrackMap) target;
                com.tornerix.android.tv.bean.Track history2 = (com.tornerix.android.tv.bean.Track) argument;
                plan1.add(history2);
                return;
            }
            case 24: {
                ErrorTask holder1 = (ErrorTask) target;
                String e3 = (String) argument;
                // Kinds 23, 24 and 25 all forward the message to the callback of their owning DLNA
                // task.
                holder1.task.callback.showError(e3);
                return;
            }
            case 23: {
                DlnaSetUriCallback entry = (DlnaSetUriCallback) target;
                String event2 = (String) argument;
                entry.owner.callback.showError(event2);
                return;
            }
            case 25: {
                DlnaRunnable holder2 = (DlnaRunnable) target;
                String e4 = (String) argument;
                holder2.owner.callback.showError(e4);
                return;
            }
            case 26: {
                Consumer binding = (Consumer) target;
                IllegalArgumentException e5 = (IllegalArgumentException) argument;
                String progress1 = ResourceUtil.getString(R.string.error_play_url);
                // The IllegalArgumentException is kept as the cause of an IOException that carries
                // the localized play-URL error message.
                binding.accept(new IOException(progress1, e5));
                return;
            }
            case 27: {
                Loader loader = (Loader) target;
                Segment[] synchronizer = (Segment[]) argument;
                LoaderOwner owner4 = loader.owner;
                Request request1 = loader.request;
                SegmentSource dataSourceHolder = (SegmentSource) owner4.target;
                AtomicInteger atomicInteger = dataSourceHolder.counter;
                int local = atomicInteger.get();
                int builder2 = request1.id;
                // The result is applied only if its request id still equals the counter, so
                // results from superseded requests are dropped.
                if (local == builder2) {
                    DownloadController controller = dataSourceHolder.queue;
                    controller.cancel(builder2);
                    dataSourceHolder.pending = null;
                    Uri uri1 = (Uri) request1.uri;
                    dataSourceHolder.cacheLock.reset();
                    // Incrementing invalidates this id as well: with counter 4 and id 4 the result
                    // applies and the counter becomes 5, so a later result with id 4 is ignored.
                    atomicInteger.incrementAndGet();
                    dataSourceHolder.clear();
                    PlaylistBuilder trackEntries = dataSourceHolder.builder;
                    trackEntries.current = null;
                    ArrayList queue = trackEntries.items;
                    queue.clear();
                    // The whole segment array becomes one queue entry, and only when it is
                    // non-empty; the count still records its length, including 0.
                    trackEntries.count = synchronizer.length;
                    if (synchronizer.length > 0) {
                        queue.add(synchronizer);
                    }
                    // Long.MIN_VALUE marks the start and end bounds as not yet set.
                    trackEntries.lastStart = Long.MIN_VALUE;
                    trackEntries.lastEnd = Long.MIN_VALUE;
                    // A live source reloads, otherwise a cached one seeks to 0; if neither is set,
                    // no load starts.
                    if (dataSourceHolder.live != null) {
                        dataSourceHolder.load(true);
                    } else if (dataSourceHolder.cached != null) {
                        dataSourceHolder.seek(0L, true);
                    }
                    dataSourceHolder.uri = uri1;
                    dataSourceHolder.loading = false;
                }
                return;
            }
            case 28: {
                DanmakuMeasurer measurer = (DanmakuMeasurer) target;
                PaintSnapshot danmakuItem = (PaintSnapshot) argument;
                ArrayList arrayList = null;
                synchronized (measurer.lock) {
                    // Entries are copied under the lock only when the snapshot is still current
                    // and the map list is non-empty.
                    if (measurer.isCurrent(danmakuItem) && !measurer.mapList.isEmpty()) {
                        arrayList = new ArrayList<>();
                        for (int i = 0; i < measurer.mapList.size(); i++) {
                            TreeMap mMap = (TreeMap) measurer.mapList.get(i);
                            for (List sits : (Collection<List>) mMap.values()) {
                                arrayList.addAll(sits);
                            }
                        }
                    }
                }
                if (arrayList == null) {
                    return;
                }
                // Measuring happens after the lock is released, so the lock is held only while
                // copying.
                float[] widthsArray = measurer.measureTexts(arrayList, danmakuItem);
                if (widthsArray == null) {
                    return;
                }
                SpeedTestThread t = new SpeedTestThread(measurer, arrayList, widthsArray, danmakuItem, (byte) 3);
                // Measured widths are delivered on the main handler together with the item list
                // and snapshot they belong to.
                measurer.mainHandler.post(t);
                return;
            }
            default: {
                PendingHolder pendingListener1 = (PendingHolder) target;
                ScreenChannel announcement1 = (ScreenChannel) argument;
                ScreenController progressDialog = pendingListener1.dispatcher;
                // Registration happens only while the dispatcher has a non-zero count and the
                // holder has not been released.
                if (progressDialog.count != 0 && !pendingListener1.released) {
                    Looper sleepTimer = progressDialog.looper;
                    // The registration returned for the dispatcher's looper is stored in the
                    // holder before the holder is added to the list.
                    pendingListener1.target = progressDialog.register(sleepTimer, pendingListener1.kind, announcement1, false);
                    progressDialog.list.add(pendingListener1);
                }
                return;
            }
        }
    }

    /**
     * Fixes kind 15; only the holder and text are stored.
     */
    public DispatchTask(AppenderHolder holder, int index, CharSequence text) {
        this.kind = 15;
        this.target = holder;
        this.argument = text;
    }
    /**
     * General form: the kind must match the target and argument types that its case casts to.
     */
    public DispatchTask(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
