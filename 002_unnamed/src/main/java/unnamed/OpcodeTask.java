/*
 * Packs a one-byte opcode with two untyped objects so that one Runnable class can carry many small
 * jobs: subtitle rendering, shared-executor release, playback-state JSON export, media-session
 * setup and controller notification, browse paging, future completion, and track, chapter, edition
 * and speed updates on a player session. The object is built once and never changed, and its only
 * behaviour is a single run call that picks one case by opcode. In that case the target is cast to
 * the object being acted on, and the argument is cast to the data or callback that case needs.
 * Whoever builds the task must pair the opcode with objects of the matching types, because each
 * mismatch surfaces only when run casts them.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Rect;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.widget.LinearLayout;

import androidx.media3.exoplayer.iso.IsoNavigationSession;

import com.tornerix.android.tv.service.PlaybackService;
import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * Runnable that dispatches on an opcode; {@code target} and {@code argument} are cast per opcode.
 */
public final class OpcodeTask implements Runnable {
    /**
     * Picks the case in run. Values 0 to 28 have their own case, and every other value, negative
     * bytes included, falls to the default case, which expects a PlayerSession and a Runnable.
     */
    public final byte opcode;
    /**
     * The object the selected case acts on. Its runtime type must match what that opcode's case
     * casts it to, or run throws ClassCastException.
     */
    public final Object target;
    /**
     * The data or callback handed to the selected case. As with target, its type is fixed by the
     * opcode.
     */
    public final Object argument;

    /**
     * Builds an opcode 7 task with the future as target and the service as argument, so run later
     * completes that future with a JSON string of the service player's state. The first parameter
     * is not stored.
     */
    public OpcodeTask(MediaSessionHost mediaSessionHost, CompletableFuture completableFuture, PlaybackService playbackService) {
        this((Object) completableFuture, (Object) playbackService, (byte) 7);
    }

    /**
     * Runs the one case chosen by opcode. Each case ends with a return, so no case ever falls
     * through into the next.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0: {
                QueueHolder queueHolder = (QueueHolder) this.target;
                // Items are looked up and passed to the listener in list order, one listener call
                // per id. Duplicate ids give duplicate calls.
                for (Long value : (ArrayList<Long>) this.argument) {
                    long id = value;
                    queueHolder.listener.onItem(queueHolder.itemAt(id));
                }
                return;
            }
            case 1:
                ((IsoNavigationSession) this.target).xhfu(((SessionReadResult) this.argument).nextTimeUs);
                return;
            case 2: {
                IsoNavigationSession isoNavigationSession = (IsoNavigationSession) this.target;
                ChapterRequest request = (ChapterRequest) this.argument;
                boolean sessionFlag = IsoNavigationSession.x2nz;
                // Holds the session's monitor for the call, so the request is applied while no
                // other code synchronized on the same session is inside it.
                synchronized (isoNavigationSession) {
                    isoNavigationSession.xfcm(request);
                }
                return;
            }
            case 3: {
                IsoNavigationSession isoNavigationSession = (IsoNavigationSession) this.target;
                SegmentInfo segmentInfo = (SegmentInfo) this.argument;
                boolean sessionFlag = IsoNavigationSession.x2nz;
                // Passes the segment info to the session without taking the session's lock.
                isoNavigationSession.xhqk(segmentInfo);
                return;
            }
            case 4: {
                androidx.media3.exoplayer.libass.xfcm renderer = (androidx.media3.exoplayer.libass.xfcm) this.target;
                ExecutorService executor = (ExecutorService) this.argument;
                try {
                    // Releases this renderer first. The finally block below still runs the
                    // reference count step if this call throws.
                    renderer.xhzs();
                } finally {
                    // The shared executor is shut down once the last user is released.
                    synchronized (androidx.media3.exoplayer.libass.xfcm.xh0q) {
                        // A static user count shared by all renderers, guarded by the static lock.
                        // Example: with two users the first release drops it to 1 and keeps the
                        // executor; the second drops it to 0, which shuts the executor down and
                        // clears the static slot so a later user can set up a fresh one.
                        if (--androidx.media3.exoplayer.libass.xfcm.xi4c == 0) {
                            executor.shutdown();
                            androidx.media3.exoplayer.libass.xfcm.xzou = null;
                        }
                    }
                }
                return;
            }
            case 5: {
                SubtitleRenderer subtitleRenderer = (SubtitleRenderer) this.target;
                RenderRequest renderRequest = (RenderRequest) this.argument;
                // Snapshot of the frame counter taken before rendering. The finally block compares
                // against it to find frames that arrived while this request was running.
                long frameCount = subtitleRenderer.frameCounter.get();
                try {
                    // getAndSet clears the dirty flag as it reads it, so each dirty mark forces at
                    // most one redraw.
                    boolean wasDirty = subtitleRenderer.dirty.getAndSet(false);
                    boolean forceRedraw = wasDirty || renderRequest.thread.needsRedraw;
                    // needsUpdate is asked about an empty frame only when the renderer was dirty,
                    // so a dirty state can force a submit even if no frames are produced below.
                    boolean needsSubmit = wasDirty && renderRequest.thread.needsUpdate(null, 0, 0);
                    androidx.media3.exoplayer.libass.xz7a frames = null;
                    androidx.media3.exoplayer.libass.xfcm renderer = (androidx.media3.exoplayer.libass.xfcm) subtitleRenderer.rendererRef.get();
                    // With no renderer, or with a zero or negative surface size, frames stays null
                    // and nothing is rendered. The submit check below still runs.
                    if (renderer != null) {
                        int width = renderRequest.width;
                        int height = renderRequest.height;
                        if (width > 0 && height > 0) {
                            subtitleRenderer.updateSize(width, height);
                            // An override size above zero replaces the surface size for the video
                            // dimensions. Example: surface 1920x1080 with overrideWidth 0 and
                            // overrideHeight 720 gives video size 1920x720. The surface size
                            // itself is still used for the layout rectangle.
                            int videoWidth = subtitleRenderer.overrideWidth > 0 ? subtitleRenderer.overrideWidth : width;
                            int videoHeight = subtitleRenderer.overrideHeight > 0 ? subtitleRenderer.overrideHeight : height;
                            RenderFrame renderFrame = (RenderFrame) subtitleRenderer.viewportRef.get();
                            Rect layout = SubtitleRenderer.computeLayout(renderFrame.viewport, width, height, subtitleRenderer.rotation, subtitleRenderer.scaleMode);
                            renderer.xyhs(subtitleRenderer.rotation, subtitleRenderer.scaleMode, videoWidth, videoHeight, layout, renderFrame.pixelAspect);
                            // Renders at the current position. forceRedraw asks for new output
                            // even when the position has not changed since the last render.
                            frames = renderer.x8rc(subtitleRenderer.positionUs.get(), forceRedraw);
                        }
                    }
                    // The non-short-circuit | makes needsUpdate run on the new frames even when
                    // needsSubmit is already true. The request is submitted if either check is
                    // true.
                    if (needsSubmit | renderRequest.thread.needsUpdate(frames, subtitleRenderer.rotation, subtitleRenderer.scaleMode)) {
                        renderRequest.submit();
                    }
                } finally {
                    // Re-render if frames advanced while this request was running.
                    boolean isCurrent;
                    synchronized (subtitleRenderer) {
                        // Only the request that is still current may clear pendingRedraw. A stale
                        // request leaves the flag alone, because a newer request owns it. The
                        // check and the clear share the renderer's lock.
                        isCurrent = subtitleRenderer.currentRequest == renderRequest;
                        if (isCurrent) {
                            subtitleRenderer.pendingRedraw.set(false);
                        }
                    }
                    // If the counter moved since the snapshot, new frames arrived mid-render, and
                    // the current request schedules another pass so they are not dropped.
                    if (isCurrent && subtitleRenderer.frameCounter.get() != frameCount) {
                        subtitleRenderer.scheduleRender();
                    }
                }
                return;
            }
            case 6: {
                MaterialButton materialButton = (MaterialButton) this.target;
                Runnable action = (Runnable) this.argument;
                int[] buttonStates = MaterialButton.x30c;
                // The action runs before the layout fix-up, so any layout params it stores into
                // the button are applied in this same pass.
                action.run();
                LinearLayout.LayoutParams layoutParams = materialButton.x2m7;
                // Stored layout params are applied once and then cleared, and the float field is
                // reset alongside them. requestLayout runs whether or not params were stored.
                if (layoutParams != null) {
                    materialButton.setLayoutParams(layoutParams);
                    materialButton.x2m7 = null;
                    materialButton.xcdu = -2.14748365E9f;
                }
                materialButton.requestLayout();
                return;
            }
            case 7: {
                CompletableFuture future = (CompletableFuture) this.target;
                PlaybackSnapshot snapshot = PlaybackSnapshot.capture(((PlaybackService) this.argument).player);
                JsonElement element;
                // An empty snapshot completes the future with "{}" rather than with a partial
                // object.
                if (snapshot.empty) {
                    element = new JsonObject();
                } else {
                    MediaMetadata2 metadata = snapshot.metadata;
                    JsonObject json = new JsonObject();
                    json.addProperty("state", Integer.valueOf(snapshot.state));
                    json.addProperty("speed", Float.valueOf(snapshot.speed));
                    json.addProperty("duration", Long.valueOf(snapshot.duration));
                    json.addProperty("position", Long.valueOf(snapshot.position));
                    json.addProperty("url", snapshot.url);
                    // Null metadata fields become empty strings, so title, artist and artwork are
                    // always present as strings in the JSON.
                    json.addProperty("title", Objects.toString(metadata.title, ""));
                    json.addProperty("artist", Objects.toString(metadata.artist, ""));
                    json.addProperty("artwork", Objects.toString(metadata.artworkUri, ""));
                    element = json;
                }
                // The future receives the serialized JSON string, not the JsonElement.
                future.complete(element.toString());
                return;
            }
            case 8: {
                ConnectionWatcher connectionWatcher = (ConnectionWatcher) this.target;
                ResultCallback3 resultCallback = (ResultCallback3) this.argument;
                // The callback is skipped once the watcher is closed, so it never sees a closed
                // watcher.
                if (!connectionWatcher.closed) {
                    resultCallback.apply(connectionWatcher);
                }
                return;
            }
            case 9: {
                ResultFuture resultFuture = (ResultFuture) this.target;
                ResultHandler resultHandler = (ResultSink2) this.argument;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Reads the future's stored value directly rather than waiting on it. A null
                    // value goes to checkNotNull before any result is sent.
                    SessionResult sessionResult = (SessionResult) resultFuture.value;
                    Assertions.checkNotNull(sessionResult, "SessionResult must not be null");
                    resultHandler.sendResult(sessionResult.extras);
                } catch (CancellationException | ExecutionException | InterruptedException e) {
                    // A cancellation, execution or interrupt failure is logged, and the handler is
                    // told to fail instead of being given a result.
                    Logger2.error("MLSLegacyStub", "Custom action failed", e);
                    resultHandler.fail();
                    return;
                }
                return;
            }
            case 10: {
                FutureTask2 futureTask = (FutureTask2) this.target;
                ArrayList tasks = (ArrayList) this.argument;
                // Cancellation is passed on only when the outer future was cancelled. Null entries
                // are skipped, and each other entry gets cancel(false).
                if (futureTask.isCancelled()) {
                    for (int index = 0; index < tasks.size(); index++) {
                        if (tasks.get(index) != null) {
                            ((CancellableTask) tasks.get(index)).cancel(false);
                        }
                    }
                }
                return;
            }
            case 11: {
                ChildrenChangeNotifier notifier = (ChildrenChangeNotifier) this.target;
                ArrayList requests = (ArrayList) this.argument;
                ServiceHost serviceHost = notifier.subscriptionManager;
                MediaSessionImpl mediaSessionImpl = serviceHost.session;
                // Each request is handled on its own. A failure reading one request's options
                // answers that request with null and moves on to the next.
                for (int index = 0; index < requests.size(); index++) {
                    BrowseItemRequest browseItemRequest = (BrowseItemRequest) requests.get(index);
                    Bundle options = browseItemRequest.options;
                    ResultHandler resultHandler = browseItemRequest.callback;
                    int page;
                    int pageSize;
                    if (options != null) {
                        try {
                            // Sets the session context's class loader on the bundle before reading
                            // the page keys from it.
                            options.setClassLoader(mediaSessionImpl.context.getClassLoader());
                            page = options.getInt("android.media.browse.extra.PAGE", -1);
                            pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE", -1);
                        } catch (BadParcelableException e) {
                            resultHandler.sendResult(null);
                            continue;
                        }
                    } else {
                        // No options means the whole list: page 0 with Integer.MAX_VALUE items.
                        page = 0;
                        pageSize = Integer.MAX_VALUE;
                    }
                    // Any unusable paging falls back to the whole list. Example: options holding
                    // only PAGE=2 read PAGE_SIZE as -1, which is below 1, so the request becomes
                    // page 0 with Integer.MAX_VALUE items.
                    if (page < 0 || pageSize < 1) {
                        page = 0;
                        pageSize = Integer.MAX_VALUE;
                    }
                    ExtrasBundle extrasBundle = BundleMapper.map(mediaSessionImpl.context, options);
                    // Starts loading children for the parent and client with the chosen paging.
                    // The result is mapped through PageMapper, and the listener then reports it to
                    // the request's handler.
                    FutureTask2 transform = FutureUtils.transform(serviceHost.session.loadChildren(browseItemRequest.parentId, browseItemRequest.clientId, page, pageSize, extrasBundle), new PageMapper((byte) 1, serviceHost));
                    transform.addListener(new ResultCallbackWrapper(transform, resultHandler, (byte) 1), DirectExecutor.INSTANCE);
                }
                return;
            }
            case 12: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.target;
                PlaybackCallback callback = (PlaybackCallback) this.argument;
                MediaSessionState mediaSessionState = mediaSessionImpl.sessionState;
                // The callback is stored and wrapped in an adapter before anything is published,
                // so the adapter is registered on the callback by the time the legacy stub and the
                // compat session see it.
                mediaSessionImpl.playbackCallback = callback;
                SessionCallbackAdapter sessionCallbackAdapter = new SessionCallbackAdapter(mediaSessionImpl, callback);
                callback.addListener(sessionCallbackAdapter);
                mediaSessionImpl.adapter = sessionCallbackAdapter;
                try {
                    // A RemoteException from the legacy stub is logged and setup goes on, so the
                    // compat session is still made active.
                    mediaSessionState.legacyStub.setListener(0, callback);
                } catch (RemoteException e) {
                    Logger2.warn("MediaSessionImpl", "Exception in using media1 API", e);
                }
                ((LegacySession) mediaSessionState.compat.session).mediaSession.setActive(true);
                // Builds the initial playback state from the callback. Each value behind a command
                // check falls back to a fixed default when that command is unavailable: EMPTY
                // metadata, playlist, playlist metadata and track list, speed 1.0f, window index
                // 0, or the empty extras.
                mediaSessionImpl.playbackState = new PlaybackStateCompat(callback.getCurrentMediaItemIndex(), 0, callback.getCurrentPosition(), callback.getBufferedPosition(), callback.getBufferedPosition(), 0, callback.getPlaybackParameters(), callback.getRepeatMode(), callback.getShuffleMode(), callback.getVolume(), callback.getPlaybackState(), 0, callback.isCommandAvailable(18) ? callback.getMediaMetadata() : MediaMetadata2.EMPTY, callback.isCommandAvailable(22) ? callback.getPlaybackSpeed() : 1.0f, 1.0f, callback.isCommandAvailable(21) ? callback.getPlaylist() : DefaultPlaylist.EMPTY, 0, callback.isCommandAvailable(28) ? callback.getPlaylistMetadata() : DefaultMetadata.EMPTY, callback.getCurrentPeriodIndex(), callback.isCommandAvailable(23) ? callback.getCurrentWindowIndex() : 0, callback.getSeekBackIncrement(), callback.getSeekForwardIncrement(), 1, callback.getMaxSeekToPreviousPosition(), callback.getPlaybackSuppressionReason(), callback.isPlaying(), callback.getPlayerError(), callback.getPlayWhenReady(), callback.getAudioSessionId(), callback.getVideoSize(), callback.getSurfaceSize(), callback.isCommandAvailable(30) ? callback.getDeviceInfo() : EmptyExtras.INSTANCE, callback.getDeviceVolume(), callback.getCurrentTimeline(), callback.isCommandAvailable(16) ? callback.getCurrentTracks() : EmptyTrackList.EMPTY, callback.getTrackSelectionParameters());
                // Passes the callback's mute flag to updateActiveState as the last setup step.
                mediaSessionImpl.updateActiveState(callback.isDeviceMuted());
                return;
            }
            case 13: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.target;
                ImmutableList immutableList = (ImmutableList) this.argument;
                // The list is stored on the session and on its state before syncing and
                // dispatching, so the state holds the new list before ItemListEvent goes out.
                mediaSessionImpl.queueItems = immutableList;
                MediaSessionState mediaSessionState = mediaSessionImpl.sessionState;
                mediaSessionState.items = immutableList;
                mediaSessionState.syncItems();
                mediaSessionImpl.dispatch(new ItemListEvent(immutableList, (byte) 2));
                return;
            }
            case 14: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.target;
                ConnectionInfo connectionInfo = (ConnectionInfo) this.argument;
                MediaSessionState mediaSessionState = mediaSessionImpl.sessionState;
                ImmutableList snapshotControllers = mediaSessionImpl.sessionStateHolder.registry.snapshotControllers();
                for (int index = 0; index < snapshotControllers.size(); index++) {
                    ControllerInfo controllerInfo = (ControllerInfo) snapshotControllers.get(index);
                    boolean connected = mediaSessionImpl.isConnected(controllerInfo);
                    int interfaceVersion = controllerInfo.interfaceVersion;
                    // Only controllers not yet connected are considered, and only those with
                    // interface version 0 or SDK version 4 and up. Of these, a nonzero interface
                    // version gets a ResultCommand carrying the info, and version 0 gets the
                    // legacy stub notification.
                    if (!connected && (interfaceVersion == 0 || controllerInfo.sdkVersion >= 4)) {
                        if (!mediaSessionImpl.isConnected(controllerInfo) && interfaceVersion != 0) {
                            mediaSessionImpl.sendCommand(controllerInfo, new ResultCommand((byte) 28, connectionInfo));
                        } else {
                            try {
                                mediaSessionState.legacyStub.notifyInfo(0, connectionInfo);
                            } catch (RemoteException e) {
                                Logger2.warn("MediaSessionImpl", "Exception in using media1 API", e);
                            }
                        }
                    }
                }
                // After the loop the legacy stub is notified once more, whether or not any
                // controller matched.
                try {
                    mediaSessionState.legacyStub.notifyInfo(0, connectionInfo);
                } catch (RemoteException e) {
                    Logger2.warn("MediaSessionImpl", "Exception in using media1 API", e);
                }
                return;
            }
            case 15: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.target;
                PendingIntent pendingIntent = (PendingIntent) this.argument;
                // Stored first, so the session holds the new activity even when no controller
                // qualifies below.
                mediaSessionImpl.sessionActivity = pendingIntent;
                SessionState sessionState = mediaSessionImpl.sessionStateHolder;
                ImmutableList snapshotControllers = sessionState.registry.snapshotControllers();
                for (int index = 0; index < snapshotControllers.size(); index++) {
                    ControllerInfo controllerInfo = (ControllerInfo) snapshotControllers.get(index);
                    // Only authorized controllers with interface version 3 or above receive the
                    // intent command. For each of them that is connected, the legacy stub is
                    // notified as well, once per such controller.
                    if (controllerInfo.interfaceVersion >= 3 && sessionState.registry.isAuthorized(controllerInfo)) {
                        mediaSessionImpl.sendCommand(controllerInfo, new IntentCommand(pendingIntent));
                        if (mediaSessionImpl.isConnected(controllerInfo)) {
                            try {
                                mediaSessionImpl.sessionState.legacyStub.notifyIntent(0, pendingIntent);
                            } catch (RemoteException e) {
                                Logger2.warn("MediaSessionImpl", "Exception in using media1 API", e);
                            }
                        }
                    }
                }
                return;
            }
            case 16: {
                ResultFuture resultFuture = (ResultFuture) this.target;
                ResultReceiver resultReceiver = (ResultReceiver) this.argument;
                SessionResult sessionResult;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    sessionResult = (SessionResult) resultFuture.value;
                    Assertions.checkNotNull(sessionResult, "SessionResult must not be null");
                } catch (CancellationException e) {
                    Logger2.error("MediaSessionLegacyStub", "Custom command cancelled", e);
                    sessionResult = new SessionResult(1);
                } catch (ExecutionException | InterruptedException e) {
                    Logger2.error("MediaSessionLegacyStub", "Custom command failed", e);
                    sessionResult = new SessionResult(-1);
                }
                resultReceiver.send(sessionResult.resultCode, sessionResult.extras);
                return;
            }
            case 17: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.target;
                Intent intent = (Intent) this.argument;
                ControllerInfo currentController = mediaSessionImpl.getCurrentController();
                if (currentController == null) {
                    // With no current controller, the controller is taken from the intent itself.
                    currentController = MediaSessionService.fromIntent(intent);
                }
                // A handled button ends here. Only an unhandled intent reaches the log line below.
                if (mediaSessionImpl.dispatchMediaButton(currentController, intent)) {
                    return;
                }
                Logger2.info("MSessionService", "Ignored unrecognized media button intent.");
                return;
            }
            case 18:
                ((PlaybackService) this.target).getSessionState((SessionToken) this.argument).token = (SessionToken) this.argument;
                return;
            case 19:
                ((Consumer2) this.target).accept((RenderOutput) this.argument);
                return;
            case 20: {
                Task2 first = (FutureTask2) this.target;
                Task2 second = (FutureTask2) this.argument;
                // Each non-null task is completed with null. Either one may be absent.
                if (first != null) {
                    first.complete(null);
                }
                if (second != null) {
                    second.complete(null);
                }
                return;
            }
            case 21: {
                PlayerSession playerSession = (PlayerSession) this.target;
                ChapterEntry chapterEntry = (ChapterEntry) this.argument;
                ChapterList chapterList = playerSession.chapters;
                int chapterId = chapterEntry.id;
                ChapterEntry match = null;
                // Linear scan for the first chapter whose id matches the entry's id.
                ReadOnlyListIterator iterator = chapterList.getItems().listIterator(0);
                while (iterator.hasNext()) {
                    ChapterEntry candidate = (ChapterEntry) iterator.next();
                    if (candidate.id == chapterId) {
                        match = candidate;
                        break;
                    }
                }
                boolean removed = false;
                // The chapter is removed from the parser list first, then from the chapter list.
                // Only a true result from the chapter list counts as a removal.
                if (match != null) {
                    ((ParserList) chapterList.parserList).removeById(chapterId, "chapter");
                    removed = chapterList.removeChapter(chapterId);
                }
                if (removed) {
                    // Only after a removal does the removed entry's title go to the playback
                    // metadata and listeners get notified. An unknown id changes nothing.
                    playerSession.playbackState.setMetadata(FutureUtils.wrap(chapterEntry.title));
                    playerSession.notifyChanged();
                }
                return;
            }
            case 22: {
                PlayerSession playerSession = (PlayerSession) this.target;
                EditionEntry editionEntry = (EditionEntry) this.argument;
                EditionList editionList = playerSession.editions;
                int editionId = editionEntry.id;
                EditionEntry match = null;
                ReadOnlyListIterator iterator = editionList.items.listIterator(0);
                while (iterator.hasNext()) {
                    EditionEntry candidate = (EditionEntry) iterator.next();
                    if (candidate.id == editionId) {
                        match = candidate;
                        break;
                    }
                }
                boolean removed = false;
                // A hidden edition is never removed, even when its id matches.
                if (match != null && !match.hidden) {
                    editionList.parserList.removeById(editionId, "edition");
                    removed = editionList.removeEdition(editionId);
                }
                if (removed) {
                    ChapterList chapterList = playerSession.chapters;
                    chapterList.getClass();
                    int initialCapacity = ImmutableList.INITIAL_CAPACITY;
                    // Removing an edition empties both the chapter items and their cache.
                    chapterList.items = chapterList.cache = EmptyLists.EMPTY_LIST;
                    // The seek to the start happens only while the playback state equals 4.
                    // Listeners are notified whether or not it seeks.
                    if (playerSession.playbackState.state == 4) {
                        playerSession.positionTracker.seekTo(0L);
                    }
                    playerSession.notifyChanged();
                }
                return;
            }
            case 23: {
                PlayerSession playerSession = (PlayerSession) this.target;
                MediaSourceHolder2 mediaSourceHolder = (MediaSourceHolder2) this.argument;
                PlaybackControls playbackControls = playerSession.playbackControls;
                // The new source is stored before apply is called, so apply works on it, and the
                // position keeper is reset afterwards.
                playbackControls.source = mediaSourceHolder;
                playbackControls.apply();
                playerSession.positionKeeper.reset();
                SecondaryTextSelector secondaryTextSelector = playerSession.secondarySelector;
                // An active secondary selector drops its chosen id and refreshes so it can pick
                // again for the new source.
                if (secondaryTextSelector.active) {
                    secondaryTextSelector.secondaryId = null;
                    secondaryTextSelector.refresh();
                }
                return;
            }
            case 24: {
                PlayerSession playerSession = (PlayerSession) this.target;
                EventListener3 listener = (EventListener3) this.argument;
                TextSelectionStore textSelectionStore = playerSession.textSelectionStore;
                SecondaryTextSelector storeSelector = (SecondaryTextSelector) textSelectionStore.selector;
                // Computed before the listener swap below, so it reflects this listener against
                // the store selector's current track set.
                textSelectionStore.enabled = !storeSelector.trackSet.has(2) && storeSelector.trackSet.supports(2) && storeSelector.canSelect(listener);
                SecondaryTextSelector secondaryTextSelector = playerSession.secondarySelector;
                TrackBinding binding = secondaryTextSelector.binding;
                EventListener3 previousListener = secondaryTextSelector.listener;
                secondaryTextSelector.listener = listener;
                // When sameAs reports a match with the previous listener, only the pending flag is
                // cleared and the selector is not refreshed.
                if (secondaryTextSelector.sameAs(previousListener)) {
                    secondaryTextSelector.pending = false;
                } else {
                    if (secondaryTextSelector.session.isEnabled() && !secondaryTextSelector.trackSet.items.isEmpty()) {
                        secondaryTextSelector.pending = false;
                        TextTrackSelection currentSelection = secondaryTextSelector.currentSelection();
                        // When the current selection equals the saved secondary-sid preference,
                        // both the selector and the stored preference are set to "no" before the
                        // binding moves to the new listener.
                        if (currentSelection != null && currentSelection.equals(secondaryTextSelector.getPref(1, "secondary-sid"))) {
                            secondaryTextSelector.secondaryId = "no";
                            secondaryTextSelector.preferences.putString("secondary-sid", "no");
                        }
                        binding.rebind(previousListener, listener, secondaryTextSelector.trackSet);
                    } else {
                        // With the session disabled or no tracks, nothing is rebound. Pending
                        // records whether the binding can show the new listener, and applyPending
                        // below acts on it.
                        secondaryTextSelector.pending = binding.canShow(listener);
                    }
                    secondaryTextSelector.refresh();
                }
                secondaryTextSelector.applyPending();
                // The store applies its selection only when the selector's track set still has
                // type 2. Otherwise it is disabled, overriding the value set above.
                if (((SecondaryTextSelector) textSelectionStore.selector).trackSet.has(2)) {
                    textSelectionStore.applySelection();
                } else {
                    textSelectionStore.enabled = false;
                }
                return;
            }
            case 25: {
                PlayerSession playerSession = (PlayerSession) this.target;
                PlaybackSpeed playbackSpeed = (PlaybackSpeed) this.argument;
                PlaybackParamsHolder playbackParamsHolder = playerSession.paramsHolder;
                PlaybackSpeed previousSpeed = playbackParamsHolder.current;
                // The new speed replaces the old one before sending, and the old value is kept
                // only for the comparison.
                playbackParamsHolder.current = playbackSpeed;
                PlaybackParamsSender playbackParamsSender = playerSession.paramsSender;
                playbackParamsSender.getClass();
                float oldSpeed = previousSpeed.speed;
                float newSpeed = playbackSpeed.speed;
                float newPitch = playbackSpeed.pitch;
                // Float.compare sends a value only when it really changed. Example: going from
                // speed 1.0 pitch 1.0 to speed 1.5 pitch 1.0 sends only "speed".
                if (Float.compare(oldSpeed, newSpeed) != 0) {
                    playbackParamsSender.send("speed", playbackSpeed.speed);
                }
                if (Float.compare(previousSpeed.pitch, newPitch) != 0) {
                    playbackParamsSender.send("pitch", newPitch);
                }
                return;
            }
            case 26: {
                PlayerSession playerSession = (PlayerSession) this.target;
                playerSession.sessionStatus = (SessionStatus) this.argument;
                // The status is always stored, but a connection is created only when none exists
                // yet, so repeat calls do not open another one.
                if (playerSession.connection == null) {
                    playerSession.initConnection();
                }
                return;
            }
            case 27: {
                PlayerSession playerSession = (PlayerSession) this.target;
                TextTrackSelection textTrackSelection = (TextTrackSelection) this.argument;
                SecondaryTextSelector secondaryTextSelector = playerSession.secondarySelector;
                secondaryTextSelector.getClass();
                // A null selection is allowed. Any other selection must be a format of type 3 with
                // exactly one track.
                Assertions.checkArgument("A secondary text selection must contain exactly one text track", textTrackSelection == null || (textTrackSelection.format.type == 3 && textTrackSelection.tracks.size() == 1));
                if (!secondaryTextSelector.active) {
                    // On first activation the saved secondary-sid preference is read once, and
                    // only while the session is enabled. Later activations keep the value already
                    // saved.
                    if (secondaryTextSelector.savedSecondaryId == null && secondaryTextSelector.session.isEnabled()) {
                        secondaryTextSelector.savedSecondaryId = secondaryTextSelector.preferences.getString("secondary-sid");
                    }
                    secondaryTextSelector.active = true;
                }
                secondaryTextSelector.selectedTrack = null;
                secondaryTextSelector.selectedOverride = null;
                secondaryTextSelector.pendingSelection = null;
                // The prepared selection is kept only when sameId matches it with the current
                // selection. Otherwise resolved is cleared, and refresh runs in both cases.
                TextTrackSelection prepared = secondaryTextSelector.prepare(textTrackSelection);
                TextTrackSelection resolved = null;
                if (SecondaryTextSelector.sameId(secondaryTextSelector.currentSelection(), prepared)) {
                    resolved = prepared;
                }
                secondaryTextSelector.resolved = resolved;
                secondaryTextSelector.refresh();
                return;
            }
            case 28: {
                PlayerSession playerSession = (PlayerSession) this.target;
                SelectedTrackRequest selectedTrackRequest = (SelectedTrackRequest) this.argument;
                TrackSelectorDelegate trackSelectorDelegate = playerSession.trackSelectorDelegate;
                trackSelectorDelegate.getClass();
                selectedTrackRequest.getClass();
                // The request is always stored as pending, even when it is not dispatched below.
                trackSelectorDelegate.pendingRequest = selectedTrackRequest;
                // Dispatches only while the delegate is enabled and the request differs from the
                // last dispatched one. lastRequest is updated after dispatch, so an equal request
                // that follows is skipped.
                if (((Boolean) trackSelectorDelegate.enabled.get()).booleanValue() && !selectedTrackRequest.equals(trackSelectorDelegate.lastRequest)) {
                    ParserList parser = trackSelectorDelegate.owner.parser;
                    PlaybackParamsSender.dispatch(new ChapterConsumer(parser), selectedTrackRequest);
                    trackSelectorDelegate.lastRequest = selectedTrackRequest;
                }
                return;
            }
            default: {
                PlayerSession playerSession = (PlayerSession) this.target;
                Runnable action = (Runnable) this.argument;
                // The action is dropped, not deferred, while the params holder is locked.
                if (!playerSession.paramsHolder.locked) {
                    action.run();
                }
                return;
            }
        }
    }

    /**
     * Stores the opcode with its target and argument. Nothing is checked here, so a type mismatch
     * only shows when run casts them.
     */
    public OpcodeTask(Object target, Object argument, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }
}
