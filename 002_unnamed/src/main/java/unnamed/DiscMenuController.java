/*
 * Drives disc-menu navigation on top of an ExoPlayer and publishes a small menu state to
 * registered listeners. Key presses either go to the current navigation session or, when none
 * exists, build a DiscSession, load it into the player and start a 50 ms refresh loop. The loop
 * watches for segment changes, counts down timed stills and checks pending menu-open requests.
 * Work must run on the player's application looper, checked by checkThread. Many steps run
 * listeners or player calls that can re-enter, so methods snapshot the id counters first and stop
 * if one has moved.
 */
package unnamed;

import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.Log;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.iso.IsoNavigationSession;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

public final class DiscMenuController implements Closeable, Player.Listener, DiscMenuListener {
    public final ExoPlayer playback;
    public final Handler handler;
    /**
     * Posted to handler to run the periodic refresh; close removes it, and refreshSegment reposts
     * it every 50 ms while its session stays current.
     */
    public final TaskRunnable2 refreshTask;
    /**
     * Runnables notified by updateState whenever menuState changes; the loop walks a copy, so
     * listeners may add or remove themselves while it runs.
     */
    public final ArrayList listeners = new ArrayList();

    /**
     * Holds the player's repeat mode saved when a session starts; close restores it after the
     * player has been forced to repeat mode 0.
     */
    public int sessionIndex;
    public ExoEngine menuHelper;
    public ParserList pendingOpen;
    public DataSource.Factory disc;
    public DataSpec reader;

    public DiscSession activeSession;
    /**
     * activeSession is the session opened by performKeyAction; currentSession is the one loaded in
     * the player, replaced by refreshSegment on each segment change while sharing the same
     * controller.
     */
    public DiscSession currentSession;

    /**
     * Generation counters: each is bumped to invalidate work that captured an older value. close
     * bumps all four, a session start bumps sessionId, a key action bumps actionCounter, and
     * openMenu bumps requestCounter.
     */
    public long sessionId;
    public long eventCounter;
    public long actionCounter;
    public long requestCounter;

    public boolean isRemote;
    /**
     * Copied into the published state; updateState sets it to 2 or 1 from isMenuVisible once the
     * controller is ready, and a session started without reader sets it to 0.
     */
    public byte navMode = 1;
    public int lastSegmentIndex;

    public boolean isOpening;
    /**
     * Null until an outcome is known; checkOpenTimeout reports UNAVAILABLE on FALSE and OPENED on
     * TRUE once the menu is active.
     */
    public Boolean actionAccepted;
    public OpenState openState;
    public Consumer<OpenState> openCallback;
    public long openStartTime;

    /**
     * Countdown state for a finite still: segmentInfo is the still being timed, remainingMs its
     * time left, lastUpdateTime when counting last resumed (TIME_UNSET while paused), and
     * segmentEnded latches once the still was skipped.
     */
    public boolean segmentReady;
    public FiniteStill segmentInfo;
    public long remainingMs;
    public long lastUpdateTime = C.TIME_UNSET;
    public boolean segmentEnded;
    public EmptyTrackList menuState = EmptyTrackList.EMPTY;

    public DiscMenuController(ExoPlayer player) {
        playback = player;
        handler = new Handler(player.getApplicationLooper());
        refreshTask = new TaskRunnable2((byte) 22, this);
        sessionIndex = 0;
    }

    @Override
    public final void close() {
        // Bumping every counter first makes deferred tasks, session listeners and in-flight key
        // actions see stale ids and stop.
        checkThread();
        sessionId++;
        eventCounter++;
        actionCounter++;
        requestCounter++;
        final Consumer<OpenState> callback = openCallback;
        openCallback = null;
        actionAccepted = null;
        isOpening = false;
        navMode = 1;
        isRemote = false;
        openState = null;
        reader = null;
        disc = null;
        // A pending open is stopped through both its cancellation signal and its future, with
        // interrupt allowed.
        final ParserList opener = pendingOpen;
        if (opener != null) {
            ((CancellationSignal) opener.signal).cancel();
            ((FutureTask) opener.task).cancel(true);
            pendingOpen = null;
        }
        handler.removeCallbacks(refreshTask);
        DiscSession session = activeSession;
        activeSession = null;
        currentSession = null;
        segmentReady = false;
        segmentInfo = null;
        lastUpdateTime = C.TIME_UNSET;
        segmentEnded = false;
        var closed = playback;
        if (session != null) {
            closed.removeListener(this);
        }
        // session.close may re-enter and start a new session; the repeat mode is restored only if
        // sessionId did not move meanwhile.
        var pin = sessionId;
        if (session != null) {
            session.close();
            if (pin == sessionId) {
                closed.setRepeatMode(sessionIndex);
            }
        }
        updateState();
        // The callback runs last, after all state is cleared, so it may safely start a new open.
        if (callback != null) {
            callback.accept(OpenState.CANCELLED);
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        checkThread();
        updateSegmentState();
    }

    public final boolean hasSession() {
        checkThread();
        return activeSession != null;
    }

    @Override
    public final boolean performKeyAction(String control, ActionCallback callback) {
        checkThread();

        int key = switch (control) {
            case "title-menu" -> 11;
            case "select" -> 5;
            case "up" -> 1;
            case "down" -> 2;
            case "left" -> 3;
            case "menu" -> 6;
            case "prev" -> 8;
            case "popup" -> 7;
            case "right" -> 4;
            default -> -1;
        };

        checkThread();
        if (menuState.mode == 2) {
            DiscSession current = activeSession;
            if (current != null || reader != null && disc != null) {
                if (key == 6 || key == 11 || key == 7) {
                    var spec = current != null ? current.spec.dataSpec : reader;
                    var source = disc;
                    checkThread();
                    boolean menuAction = key == 6 || key == 11;
                    // Cannot be true after the key check above; key is already 6, 11 or 7 here.
                    if (!menuAction && key != 7) {
                        return false;
                    }
                    checkThread();
                    current = this.currentSession;
                    // Refuses while a ready current session shows no menu, or while an open is
                    // still pending with no active session.
                    if (current != null && current.controller.ready && !this.currentSession.isMenuVisible()
                            || activeSession == null && pendingOpen != null) {
                        return false;
                    }
                    // updateState runs listeners that may close or start another action; the
                    // snapshots detect that.
                    var sid = sessionId;
                    final var id = ++actionCounter;
                    isOpening = true;
                    updateState();
                    if (sid != sessionId || id != actionCounter) {
                        return false;
                    }
                    // No session yet: either report a cached openState at once, or build one from
                    // disc and the stored spec and load it.
                    if (activeSession == null) {
                        final var opened = openState;
                        if (opened != null) {
                            isOpening = false;
                            updateState();
                            callback.accept(opened);
                            return true;
                        }
                        source.getClass();
                        var source2 = new DiscController(source, key);
                        current = new DiscSession(source2, spec, -1);
                        final var newId = sessionId + 1;
                        var nav = current;
                        var listener = new DiscSessionListener(this, newId, nav, requestCounter + 1);
                        current.controller.listener = listener;
                        final var consumer = playback;
                        checkThread();
                        // Each player call below can call back into this controller; after every
                        // call isCurrentSession checks that this start still owns the controller,
                        // and breaks out otherwise.
                        start:
                        {
                            if (activeSession != null) {
                                final var closeId = sessionId;
                                close();
                                // close bumps sessionId by exactly one; any other change means a
                                // re-entrant call started its own session, so the new one is
                                // discarded unless it became active.
                                if (sessionId != closeId + 1) {
                                    if (activeSession != current) {
                                        current.close();
                                    }
                                    break start;
                                }
                            }

                            boolean autoplay = consumer.getPlayWhenReady();
                            // The repeat mode is saved before setRepeatMode(0) so close can
                            // restore it.
                            sessionIndex = consumer.getRepeatMode();
                            final var startId = ++sessionId;
                            activeSession = current;
                            currentSession = current;
                            if (reader == null) {
                                ((DiscMenuController) this).navMode = 0;
                            }

                            current.owner = this;
                            current.id = sessionIndex;
                            var hnd = current.handler;
                            if (hnd != null) {
                                // Tag 0 is posted here at session start; refreshSegment posts tag
                                // 1 on later refreshes.
                                hnd.post(new SessionRunnable(current, hnd, (byte) 0));
                            }

                            lastSegmentIndex = 0;
                            ((DiscMenuController) this).segmentReady = false;
                            updateState();
                            if (!isCurrentSession(startId, current)) {
                                break start;
                            }

                            consumer.setRepeatMode(0);
                            consumer.addListener(this);
                            if (!isCurrentSession(startId, current)) {
                                break start;
                            }

                            // The player is stopped before the new source is set and prepared;
                            // setMediaSources passes true to reset position.
                            consumer.stop();
                            if (!isCurrentSession(startId, current)) {
                                break start;
                            }

                            List sources = Collections.singletonList(current);
                            consumer.setMediaSources(sources, true);
                            if (!isCurrentSession(startId, current)) {
                                break start;
                            }

                            consumer.prepare();
                            if (!isCurrentSession(startId, current)) {
                                break start;
                            }

                            if (autoplay) {
                                consumer.setPlayWhenReady(true);
                            }

                            if (!isCurrentSession(startId, current)) {
                                break start;
                            }

                            // Starts the refresh loop on the player looper once the session is
                            // fully loaded.
                            handler.post(refreshTask);
                        }
                        if (activeSession != current) {
                            return false;
                        }
                    } else if (!tryMenuAction(key)) {
                        if (!menuAction || !tryMenuAction(7)) {
                            StringBuilder msg = new StringBuilder("Could not queue disc menu action: initialSegmentReady=");
                            current = this.currentSession;
                            boolean initialSegmentReady;
                            if (current != null && current.controller.ready) initialSegmentReady = true;
                            else initialSegmentReady = false;

                            Log.w("IsoNavigation", msg.append(initialSegmentReady).toString());
                            // isOpening is cleared only if no newer action started meanwhile.
                            if (id != actionCounter) {
                                return false;
                            }
                            isOpening = false;
                            updateState();
                            return false;
                        }
                        key = 7;
                    }

                    // menuRequest is true for 6 or 11 and false for a popup, including a fallback
                    // popup.
                    final var menuRequest = key != 7;
                    if (id == actionCounter) {
                        final var opened = requestCounter + 1;
                        // The deferred task carries sessionId, the action id and the expected
                        // request id so it can ignore results meant for a later request.
                        openMenu(new DeferredOpenTask(this, sessionId, id, opened, menuRequest, callback));
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Offers a menu or popup key to the current navigation session with a KeyCallback tagged
     * requestCounter + 1, the id the following openMenu call assigns; false if there is no session
     * or navigation, the key is not 6, 11 or 7, or the offer is refused.
     */
    public final boolean tryMenuAction(int key) {
        DiscSession session = currentSession;
        var counter = requestCounter;
        if (session != null) {
            KeyCallback original = new KeyCallback(this, counter + 1, (byte) 2);
            IsoNavigationSession nav = session.controller.navSession;
            if (nav != null && (key == 6 || key == 11 || key == 7) && nav.offerAction(key, original)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs once per refresh tick: surfaces navigation errors, pumps the navigation session,
     * follows segment changes, advances the still countdown, checks the open timeout and reposts
     * itself after 50 ms.
     */
    public final void refreshSegment() {
        var session = currentSession;
        if (session == null) {
            return;
        }

        var timerId = sessionId;
        try {
            var nav = session.controller.navSession;
            if (nav != null) {
                // A stored navigation error is rethrown so the catch below handles it in one
                // place.
                var e = nav.pendingError;
                if (e != null) {
                    throw e;
                }

                int state = nav.discType;
                long handle = nav.nativeHandle;
                // Pumping only happens for discType 2 with a live native handle.
                if (state == 2 && handle != 0) {
                    nav.schedulePump();
                }
            }
        } catch (IOException e) {
            // On error the loop stops for good: it is not reposted, the open request ends as
            // CANCELLED, and the error goes to the player as a message only if this session is
            // still current.
            handler.removeCallbacks(refreshTask);
            segmentInfo = null;
            lastUpdateTime = C.TIME_UNSET;
            segmentEnded = false;
            notifyOpenState(OpenState.CANCELLED);
            if (isCurrentSession(timerId, session)) {
                var consumer = playback;
                ResultCommand result = new ResultCommand((byte) 12, e);
                consumer.createMessage(result).send();
            }
            return;
        }

        // The baseline segment index is captured once, the first time the controller reports
        // ready.
        if (!segmentReady && session.controller.ready) {
            lastSegmentIndex = session.controller.lastSegmentIndex;
            segmentReady = true;
        }

        var nav = session.controller.navSession;
        int segment = nav != null ? nav.getDiscontinuityId() : 0;
        if (segmentReady) {
            // When nav.getDiscontinuityId() moves away from lastSegmentIndex, currentSession is replaced by a
            // new DiscSession that shares the controller and id, and the player is reloaded.
            // activeSession keeps the original session.
            if (segment != lastSegmentIndex) {
                var oldSession = session;
                segmentInfo = null;
                lastUpdateTime = C.TIME_UNSET;
                segmentEnded = false;
                lastSegmentIndex = segment;
                var navController = oldSession.controller;
                var spec = oldSession.spec;
                var navSession = oldSession.controller.navSession;
                // The replacement session is built from the navigation's current discontinuity id
                // rather than segment; both are read from the same navigation session.
                var newSession = new DiscSession(navController, spec.dataSpec, navSession != null ? navSession.getDiscontinuityId() : 0);
                newSession.id = oldSession.id;
                currentSession = newSession;
                newSession.owner = this;
                var consumer = playback;
                List sources = Collections.singletonList(newSession);
                consumer.setMediaSources(sources, true);
                // setMediaSources can re-enter; prepare is skipped if this session was replaced or
                // closed.
                if (!isCurrentSession(timerId, newSession)) {
                    return;
                }
                playback.prepare();
            } else {
                var sessionHandler = session.handler;
                if (sessionHandler != null) {
                    sessionHandler.post(new SessionRunnable(session, sessionHandler, (byte) 1));
                }
                updateSegmentPosition(session);
            }
        }

        updateSegmentState();
        checkOpenTimeout();
        updateState();
        // The loop ends here when the session was closed or replaced during this tick; otherwise
        // it runs again after 50 ms.
        if (!isCurrentSession(timerId, currentSession)) {
            return;
        }
        handler.postDelayed(refreshTask, 50L);
    }

    @Override
    public final SegmentDetails getMenuItem(int index) {
        checkThread();
        var session = currentSession;
        MenuOverlay item = null;
        var nav = session != null ? session.controller.navSession : null;
        if (nav != null) {
            item = nav.menuOverlay;
        }

        // This returns null when there is no item or when item.id equals index.
        if (item == null || item.id == index) {
            return null;
        }
        // Returns a new SegmentDetails built from the overlay's id, size and pixels.
        return new SegmentDetails(item.id, item.width, item.height, item.pixels);
    }

    /**
     * Ends the pending open request with the given result; the callback is cleared before
     * updateState and invoked last, so it may start another open without being cancelled by this
     * one.
     */
    public final void notifyOpenState(OpenState result) {
        if (result == OpenState.UNAVAILABLE) {
            Log.w(
                    "IsoNavigation",
                    "Disc menu open unavailable: actionAccepted=" + actionAccepted
                            + ", hasMenu=" + (currentSession != null && currentSession.isMenuVisible()));
        }
        final var callback = openCallback;
        openCallback = null;
        actionAccepted = null;
        isOpening = false;
        updateState();
        if (callback != null) {
            callback.accept(result);
        }
    }

    @Override
    public final void addListener(Runnable listener) {
        checkThread();
        listeners.add(listener);
    }

    @Override
    public final boolean isActive() {
        checkThread();
        // True only when menuState.fullscreenFlag is 2.
        return menuState.fullscreenFlag == 2;
    }

    /**
     * When the current session is still on the baseline segment, its segment state is ready and
     * not ended, and no finite still is shown, a navigation session waiting for drain gets a drain
     * action for lastSegmentIndex.
     */
    public final void updateSegmentPosition(DiscSession session) {
        if (segmentReady && session == currentSession) {
            var nav = session.controller.navSession;
            int index = nav != null ? nav.getDiscontinuityId() : 0;
            if (index == lastSegmentIndex) {
                var entry = session.segmentState;
                if (entry != null && !entry.ended && entry.ready) {
                    var nav2 = session.controller.navSession;
                    var timed = nav2 != null ? nav2.finiteStill : null;
                    var writer = session;
                    if (timed == null) {
                        var nav3 = session.controller.navSession;
                        if (nav3 != null && nav3.isWaitingForDrain()) {
                            var position = lastSegmentIndex;
                            var nav4 = writer.controller.navSession;
                            if (nav4 != null) {
                                nav4.scheduleDrainAction(position);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the published state from navMode, a status and a flag, and notifies listeners only
     * when it differs from menuState. Status is 1 while opening, else 2 when the navigation menu
     * is active, else 0.
     */
    public final void updateState() {
        checkThread();
        var menuSession = currentSession;
        var hasMenuSession = menuSession != null;
        var nav = hasMenuSession ? menuSession.controller.navSession : null;
        boolean navigating = nav != null && nav.isMenuActive();
        menuSession = currentSession;
        if (menuSession != null && menuSession.controller.ready) {
            navMode = currentSession.isMenuVisible() ? (byte) 2 : (byte) 1;
        }

        boolean hasMenu = navigating;
        boolean busy = isOpening;

        EmptyTrackList playbackState = EmptyTrackList.EMPTY;
        byte source = navMode;
        int status;
        if (busy) {
            status = 1;
        } else {
            status = hasMenu ? 2 : 0;
        }
        boolean z = busy;
        // While opening the flag stays true. Otherwise it is false with no active session, true
        // while replay is active, and true unless the navigation session is in an infinite still.
        if (!busy) {
            if (activeSession != null) {
                var currentSession = this.currentSession;
                var nav2 = hasMenuSession ? currentSession.controller.navSession : null;
                if (currentSession == null || nav2 == null || !nav2.isReplayActive()) {
                    z = true;
                    checkThread();
                    menuSession = currentSession;
                    nav = hasMenuSession ? menuSession.controller.navSession : null;
                    if (menuSession != null && nav != null && nav.isInfiniteStill()) {
                        z = false;
                    }
                } else {
                    z = true;
                }
            } else {
                z = false;
            }
        }
        var newState = new EmptyTrackList(source, status, z);
        if (!menuState.equals(newState)) {
            menuState = newState;
            ArrayList copy = new ArrayList(listeners);
            Iterator iterator = copy.iterator();
            Runnable listener;
            while (iterator.hasNext()) {
                // A listener may have changed the state again; stop notifying the stale one
                if (menuState != newState) break;
                listener = (Runnable) iterator.next();
                listener.run();
            }

            // The helper receives the new state even when the listener loop stopped early.
            var helper = menuHelper;
            if (helper != null) {
                helper.menuState = newState;
            }
            return;
        }
    }

    /**
     * Starts a menu-open request that checkOpenTimeout later completes; the newest request wins
     * and the previous callback receives CANCELLED after the state update.
     */
    public final void openMenu(Consumer<OpenState> callback) {
        checkThread();
        var previous = openCallback;
        var requestId = ++requestCounter;
        openStartTime = SystemClock.elapsedRealtime();
        actionAccepted = null;
        openCallback = callback;
        isOpening = true;
        updateState();
        if (previous != null) {
            previous.accept(OpenState.CANCELLED);
        }

        // If that CANCELLED callback started another request, that request already ran its own
        // check, so this one is skipped.
        if (requestId == requestCounter) {
            checkOpenTimeout();
        }
    }

    /**
     * Resolves the pending open request, if any: FALSE acceptance gives UNAVAILABLE, TRUE with an
     * active menu gives OPENED, no current session gives CANCELLED, and a ready session with a
     * known acceptance and no visible menu gives UNAVAILABLE; otherwise time limits apply.
     */
    public final void checkOpenTimeout() {
        OpenState UNAVAILABLE = OpenState.UNAVAILABLE;
        OpenState TIMED_OUT = OpenState.TIMED_OUT;
        if (openCallback == null) {
            return;
        }

        if (Boolean.FALSE.equals(actionAccepted)) {
            notifyOpenState(UNAVAILABLE);
            return;
        }

        if (Boolean.TRUE.equals(actionAccepted)) {
            checkThread();
            var currentSession = this.currentSession;
            if (currentSession != null) {
                var nav = currentSession.controller.navSession;
                if (nav != null && nav.isMenuActive()) {
                    notifyOpenState(OpenState.OPENED);
                    return;
                }
            }
        }

        DiscSession current = currentSession;
        if (current == null) {
            notifyOpenState(OpenState.CANCELLED);
            return;
        }
        boolean segmentReady = current.controller.ready;

        if (actionAccepted != null && segmentReady && !current.isMenuVisible()) {
            notifyOpenState(UNAVAILABLE);
            return;
        }

        // Example: request opened at 10000 ms, now 13500 ms, player state 3: elapsed 3500 reaches
        // the 3000 ms limit, so TIMED_OUT is reported; in state 2 the same request waits until
        // 25000 ms.
        long timeout = SystemClock.elapsedRealtime() - openStartTime;
        int playbackState = playback.getPlaybackState();
        var nav = current.controller.navSession;
        // The short limits apply unless nav.bdjMode is set or the controller is not ready on a remote
        // session. In that case 240000 ms (4 minutes) applies. The short limit is 15000 ms while
        // the player reports state 2, and 3000 ms otherwise.
        if (!(nav != null && nav.bdjMode) && (segmentReady || !isRemote)) {
            if (playbackState == 2) {
                if (timeout >= 15000) {
                    notifyOpenState(TIMED_OUT);
                }
            } else if (timeout >= 3000) {
                notifyOpenState(TIMED_OUT);
            }
            return;
        }

        if (timeout >= 240000) {
            notifyOpenState(TIMED_OUT);
        }
    }

    @Override
    public final boolean isAvailable() {
        // isAvailable, isSessionActive and isSessionReady all report the same thing: whether an
        // active session exists.
        return hasSession();
    }

    public final void checkThread() {
        // Any use from another looper is reported through FileInspectionLogger.fail.
        if (Looper.myLooper() != playback.getApplicationLooper()) {
            FileInspectionLogger.fail("Disc navigation must run on the player application thread");
        }
    }

    @Override
    public final boolean isSessionActive() {
        return hasSession();
    }

    @Override
    public final NavTimeline getSegmentInfo() {
        checkThread();
        var currentSession = this.currentSession;
        NavTimeline seg = null;
        var nav = currentSession != null ? currentSession.controller.navSession : null;
        if (nav != null) {
            seg = nav.navTimeline;
        }

        if (seg == null) {
            return null;
        }
        // Returns a new NavTimeline built from the navigation timeline's fields, or null when
        // there is none.
        return new NavTimeline(
                seg.discontinuityId, seg.titleIndex, seg.segmentStartUs, seg.durationUs, seg.mode, seg.titleId, seg.seekable,
                seg.chapterIds, seg.chapterTimesUs);
    }

    @Override
    public final boolean isSessionReady() {
        return hasSession();
    }

    @Override
    public final void removeListener(Runnable listener) {
        checkThread();
        listeners.remove(listener);
    }

    /**
     * Counts down the current finite still using elapsed real time, only while the player is
     * actually playing, and skips the still once its time runs out.
     */
    public final void updateSegmentState() {
        var currentSession = this.currentSession;
        var nav = currentSession != null ? currentSession.controller.navSession : null;
        var mgr = nav != null ? nav.finiteStill : null;
        // Timed-segment tracking resets unless segmentReady is set and the still from nav.finiteStill
        // belongs to the baseline index.
        if (!segmentReady
                || mgr == null
                || mgr.discontinuityId != lastSegmentIndex) {
            segmentInfo = null;
            lastUpdateTime = C.TIME_UNSET;
            segmentEnded = false;
            return;
        }

        var expectedSegment = segmentInfo;
        // A new still id restarts the countdown at the still's full durationMs.
        if (expectedSegment == null || expectedSegment.stillId != mgr.stillId) {
            segmentInfo = mgr;
            remainingMs = mgr.durationMs;
            lastUpdateTime = C.TIME_UNSET;
            segmentEnded = false;
        }

        // Example: durationMs 5000; the first active tick only records now, and a tick 50 ms later
        // leaves 4950. While paused or suppressed lastUpdateTime is unset, so the paused time is
        // never subtracted.
        long now = SystemClock.elapsedRealtime();
        if (lastUpdateTime != C.TIME_UNSET) {
            remainingMs -= now - lastUpdateTime;
        }

        var consumer = playback;
        int status = consumer.getPlaybackSuppressionReason();
        var counter = currentSession;
        boolean active = false;
        var state = counter.segmentState;
        // Counting needs a ready, not ended segment, playWhenReady, and suppression reason 0 or 5.
        if (state != null && !state.ended && state.ready
                && consumer.getPlayWhenReady()
                && (status == 0 || status == 5)) {
            active = true;
        }

        lastUpdateTime = active ? now : C.TIME_UNSET;
        // segmentEnded latches, so nav.skipFiniteStillIfCurrent is called at most once per segment countdown.
        if (active && remainingMs <= 0 && !segmentEnded) {
            counter = currentSession;
            nav = counter.controller.navSession;
            segmentEnded = nav != null && nav.skipFiniteStillIfCurrent(mgr);
        }
    }

    /**
     * True only while no close or new start has bumped sessionId since id was taken, a session is
     * active, and session is still the one loaded in the player.
     */
    public final boolean isCurrentSession(long id, DiscSession session) {
        return id == sessionId
                && activeSession != null
                && currentSession == session;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        checkThread();
        updateSegmentState();
    }

    /**
     * Creates the ExoEngine on first request and reuses it afterwards; updateState keeps its
     * menuState in step.
     */
    public final PlayerEngine getMenuHelper() {
        checkThread();
        var helper = menuHelper;
        if (helper == null) {
            helper = new ExoEngine(playback);
            menuHelper = helper;
        }

        return helper;
    }

    @Override
    public final boolean sendKey(String control) {
        // Same mapping as performKeyAction, but any positive key is sent straight to the
        // navigation session with no callback, and no session is created; unknown names give -1
        // and return false.
        int key = switch (control) {
            case "title-menu" -> 11;
            case "select" -> 5;
            case "up" -> 1;
            case "down" -> 2;
            case "left" -> 3;
            case "menu" -> 6;
            case "prev" -> 8;
            case "popup" -> 7;
            case "right" -> 4;
            default -> -1;
        };
        if (key > 0) {
            checkThread();
            DiscSession session = currentSession;
            if (session != null) {
                IsoNavigationSession nav = session.controller.navSession;
                if (nav != null && nav.offerAction(key, null)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        checkThread();
        updateSegmentState();
        DiscSession current = currentSession;
        if (current != null) {
            updateSegmentPosition(current);
            updateState();
        }
    }

    @Override
    public final EmptyTrackList getMenuState() {
        checkThread();
        return menuState;
    }

    /**
     * Forwards a pointer position given as fractions of the frame; NaN, infinite or out-of-range
     * coordinates are rejected, as are sessions without menu support, a native handle or with a
     * pending error.
     */
    @Override
    public final boolean onPointer(float x, float y, boolean active) {
        checkThread();
        DiscSession session = currentSession;
        if (session == null) {
            return false;
        }

        var nav = session.controller.navSession;
        if (nav == null) {
            return false;
        }

        final var isInvalidX = Float.isNaN(x);
        final var isInvalidY = Float.isNaN(y);
        final var xClamp = x < 0.0F || x > 1.0F;
        final var yClamp = y < 0.0F || y > 1.0F;
        if (isInvalidX || Float.isInfinite(x) || isInvalidY || Float.isInfinite(y) || xClamp || yClamp) {
            return false;
        }

        if (nav.menuSupported && nav.nativeHandle != 0 && nav.pendingError == null) {

            // Coordinates scale to 0..65535; e.g. x = 0.5 gives 32768, y = 0.25 gives 16384, and a
            // hover packs to 9 | 32768 << 8 | 16384 << 24.
            final var xTrack = Math.round(x * 65535.0F);
            final var yTrack = Math.round(y * 65535.0F);
            final var packed = (active ? 10L : 9L)
                    | (((long) xTrack << 8) | (long) yTrack << 24);

            final AtomicLong pending = nav.pendingActionValue;
            // Hover values overwrite the single pending slot, so only the latest position is
            // pumped. A press clears that slot and is queued instead, so it cannot be lost to a
            // later hover.
            if (!active) {
                pending.set(packed);
                nav.schedulePump();
                return true;
            }

            pending.set(0L);
            final var added = nav.actionQueue.offer(new PendingAction(packed, null));
            if (!added) {
                return false;
            }

            nav.schedulePump();
            return true;
        }

        return false;
    }
}
