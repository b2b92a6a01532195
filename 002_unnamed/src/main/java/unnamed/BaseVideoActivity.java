/*
 * Hosts video playback in one of two ways and keeps the activity's views, screen-on flag, seek bar
 * and media session in step with whichever is in use. The first way is the native engine of a
 * bound playback service; the second is an embedded parser web view for parsed results. Binding
 * stores the service in onServiceConnected, builds a MediaController asynchronously and then calls
 * startSession, and lifecycle callbacks later attach, detach or save the player. Most engine
 * callbacks do nothing unless isNativeActive holds: the service is current for this activity's
 * key, the media URL matches, the activity is not marked as from background and no web view is
 * active. Subclasses supply the views, the current URL, the source key and the mode hooks, and the
 * service is shut down, kept or left to others in onDestroy.
 */
package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Assertions;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerSeekView;
import androidx.media3.ui.TimeBar;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Track;
import com.tornerix.android.tv.db.AppDatabase;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.base.BaseActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Prefers;
import com.github.ralmelia.utils.UriUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public abstract class BaseVideoActivity extends PlaybackHost implements PlayerEventListener2, Player.Listener, ServiceConnection {

    /**
     * Obtained in initView; its host points back at this activity until onDestroy clears it, and a
     * service reference it holds is replayed through onServiceConnected.
     */
    public PlayerViewModel viewModel;
    /**
     * Set in onServiceConnected and nulled on disconnect and in onDestroy; methods that
     * dereference it rely on earlier checks such as isServiceActive or canPlayNative, which both
     * imply it is non-null.
     */
    public PlaybackService playbackService;
    /**
     * Pending MediaController connection built in onServiceConnected; releaseService releases and
     * nulls it.
     */
    public ListenableFuture<MediaController> eventHandler;
    /**
     * Tested as the sign that a controller is in use: isPlayerState, refreshPlayerUi and
     * updatePlayerVisibility depend on it, and releaseService unregisters this listener from it
     * before nulling it.
     */
    public MediaController playerHolder;
    public final ActivityResultLauncher<String[]> resultLauncher = registerForActivityResult(new Contract((byte) 2),
            new ContractReturningResult((byte) 21, this));
    public final ExoPlayerWrapper exoPlayerWrapper = new ExoPlayerWrapper();
    public final MediaSourceHolder mediaSourceHolder = new MediaSourceHolder(
            exoPlayerWrapper,
            new MediaSourceFactory(this)
    );
    /**
     * Observers added by observeSession; whenever canResume holds in startSession or onResume,
     * each receives the same consumer, and onDestroy clears the list.
     */
    public final ArrayList<Object> resumeCallbacks = new ArrayList<>();
    /**
     * Holds the PlayerController published to session observers, or null while native playback
     * cannot be used for this activity.
     */
    public final SessionHolder sessionHolder = new SessionHolder(null);
    /**
     * Subscriptions from observeSession; onDestroy runs one consumer over each entry and then
     * empties the list.
     */
    public final ArrayList<Object> disposables = new ArrayList<>();
    /**
     * Cleared on stop, on destroy, when a new playback starts and when the native player state is
     * cleared.
     */
    public final SparseBooleanArray flaggedIds = new SparseBooleanArray();
    public final ServiceListener serviceListener = new ServiceListener(this);
    public final Logger touchListener = new Logger((byte) 10, this);
    /**
     * Written only through setSessionFlag; while true the service is given a null key, canResume
     * is false and onPause saves playback state.
     */
    public boolean suspended;
    /**
     * While true canPlayNative is false, so onResume detaches the player; handleWebViewRefresh
     * clears the player and resets it to false.
     */
    public boolean fromBackground;
    /**
     * Ensures registerCallbacks runs once per service connection; onServiceDisconnected resets it.
     */
    public boolean sessionStarted;
    public boolean pendingRestart;
    public boolean userPaused;
    public boolean stateSaved;
    /**
     * This and parentView and webViewIndex describe where the web view sat before it was moved;
     * restoreWebViewParent uses them once and clears them.
     */
    public ViewGroup.LayoutParams layoutParams;
    public ParserWebView webView;
    public CollectBinding fullscreenHolder;
    public ViewGroup parentView;
    public int webViewIndex;
    /**
     * Remembers across a pause whether the web view should play again; handleWebViewRefresh acts
     * on it and resets it.
     */
    public boolean webViewPlaying;
    /**
     * Set to 2 when a parsed result is shown in the web view and back to 1 whenever the web view
     * is released.
     */
    public byte playerState;
    public boolean pendingFlag;
    /**
     * Snapshot taken by savePlaybackState and consumed once by onResume; it is dropped whenever it
     * no longer matches the service engine.
     */
    public ResumeState resumeState;
    /**
     * Makes onPlaybackEnded fire once per entry into the ended condition checked in
     * onPlayerEvents, and is re-armed as soon as that condition stops holding.
     */
    public boolean endNotified;
    /**
     * Exported subtitle file with its id; kept across recreation through the instance state bundle
     * and removed from SubtitleCache when the activity finishes.
     */
    public SubtitleExport subtitleExport;
    // The media whose remembered track choices were chosen again.
    public ParsedMedia restoredMedia;

    public abstract boolean isFullscreenAllowed();

    public abstract void showError(String s);

    public abstract void setPlayerMode(int mode);

    public abstract void onPlaybackEnded();

    public abstract String getCurrentUrl();

    public abstract void setWebViewVisible(boolean visible);

    public abstract void onVideoSizeChanged();

    public abstract void onTimelineChanged();

    public abstract VideoPlayerView getPlayerView();

    public abstract void registerCallbacks();

    public abstract void onFullscreenChanged(boolean fullscreen);

    public abstract void refreshPlayer();

    public abstract MediaSourceKey getMediaSourceKey();

    public abstract void setFullscreenFlag(boolean flag);

    public abstract PlayerSeekView getSeekView();

    public abstract void showControls();

    /**
     * Copied into the media's speed by startPlayback; null here, subclasses may return a value.
     */
    public Float getPreferredSpeed() {
        return null;
    }

    /**
     * startPlayback clamps this to zero or more, so a negative override starts at 0.
     */
    public long getStartPosition() {
        return 0L;
    }

    public void onProgressUpdate(Object arg1, long arg2, long arg4) {
    }

    public void onPlaybackReady() {
    }

    public void onMetadataChanged(Object metadata) {
    }

    // The track choices remembered for the playing media (TrackDao, picked in the track dialog) are chosen again
    // once its tracks are known, once per media played.
    public void onTracksUpdated(Tracks tracks) {
        // Reached only through onTrackGroupsChanged after isNativeActive, which guarantees the
        // service is non-null.
        PlayerController controller = this.playbackService.playerController;
        ParsedMedia media = controller.source;
        // Identity against restoredMedia keeps the choices from being reapplied on every later
        // track change of the same media; an empty track list returns without marking, so the
        // choices are applied on the first update that has tracks.
        if (media == null || media == this.restoredMedia || tracks.isEmpty()) return;
        this.restoredMedia = media;
        for (Track track : AppDatabase.get().getTrackDao().find(media.url)) SubtitleDialogFragment.select(controller.engine, track);
    }

    public void onTimelineChangedStub(boolean arg1) {
    }

    public void onControlsToggled(boolean arg1) {
    }

    /**
     * Key and gesture seeks share the bounds handling of seekBy for both engine and web view.
     */
    public void onSeekRequested(long offset) {
        this.seekBy(offset);
    }

    @Override
    public void onPlayerStateUpdated(EmptyTrackList tracks) {
        // Ignored unless the native engine belongs to this activity and no web view is playing.
        if (!this.isNativeActive()) {
            return;
        }

        // The screen stays on while the engine plays; setKeepScreenOn also weighs the fullscreen
        // flag and player state before clearing it.
        this.setKeepScreenOn(this.playbackService.playerController.engine.isPlaying());
        if (this.isPlayerState(2)) {
            this.setPlayerMode(2);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (!this.isNativeActive()) {
            return;
        }

        this.setPlayerMode(state);
        // The disc menu controller is refreshed here because it becomes null or non-null with the
        // media and web view state.
        this.getPlayerView().setDiscMenuController(this.getDiscMenuController());
    }

    @Override
    public final void onPlayingChanged(boolean playing) {
        if (!this.isNativeActive()) {
            return;
        }
        this.setKeepScreenOn(playing);
        // The same playing value drives both the screen-on flag and the subclass fullscreen flag.
        this.setFullscreenFlag(playing);
    }

    @Override
    public final void onPlayerEvents(PlayerEngine player, Player.Events events) {
        // Event 1 makes a saved resume state suspect: it is kept only while the service still
        // exists and the state still matches its engine.
        boolean changed = events.contains(1);
        Player.Events flags = events;
        if (changed) {
            ResumeState state = this.resumeState;
            if (state != null) {
                PlaybackService service = this.playbackService;
                if (service == null || !state.matches(service.playerController.engine)) {
                    this.resumeState = null;
                }
            }
        }

        // Key seek steps follow the duration; for a 45-minute item (2,700,000 ms) getTimeIncrement
        // returns 60,000 ms, and an unknown duration (C.TIME_UNSET, negative) gives 10,000 ms.
        if (flags.containsAny(0, 11, 1, 4, 13)) {
            long increment = getTimeIncrement(this.getDuration());
            this.getSeekView().getTimeBar().setKeyTimeIncrement(increment);
        }

        if (this.isNativeActive() && flags.containsAny(4, 33, 1)) {
            PlayerEngine engine = this.playbackService.playerController.engine;
            // Ending in state 4 with no tracks notifies the subclass once; any other state or a
            // track list clears endNotified so a later end notifies again.
            if (engine.getState() == 4 && !engine.getTracks().hasTracks) {
                if (!this.endNotified) {
                    this.endNotified = true;
                    this.onPlaybackEnded();
                }
            } else {
                this.endNotified = false;
            }
        }
    }

    @Override
    public final void onTrackGroupsChanged(Tracks tracks) {
        if (this.isNativeActive()) {
            this.onTracksUpdated(tracks);
        }
    }

    /**
     * Beyond the basic checks, resuming is allowed at STARTED or later, in picture-in-picture, or
     * when TimeRangeLookup reports exactly 1 or 2 started instances.
     */
    public final boolean canResume() {
        if (!this.isFinishing() && !this.suspended && this.isServiceActive()) {
            if (this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                return true;
            }

            if (this.isInPictureInPictureMode() || TimeRangeLookup.getStartedCount() == 1 || TimeRangeLookup.getStartedCount() == 2) {
                return true;
            }
        }

        return false;
    }

    public final boolean canPlayNative() {
        // Native playback needs three things: the activity not marked as from background, the
        // service current for this activity's key, and the service playing the same URL.
        return !this.fromBackground && this.isServiceActive() && this.isSameMedia();
    }

    public final boolean isNativeActive() {
        // Both checks are needed because the service can hold this activity's media while the web
        // view is the visible player.
        return this.canPlayNative() && !this.isWebViewActive();
    }

    public final boolean isPlayerState(int state) {
        MediaController holder = this.playerHolder;
        // The controller test comes first, so no engine state is read while no controller is in
        // use.
        boolean inState = holder != null && this.playbackService.playerController.engine.getState() == state ? true : false;
        return inState;
    }

    /**
     * Refreshes the HTTP client and feature flags of the player wrapper, then wires the seek view
     * and view model; the ViewModel lookup must come after the wrapper setup because a pending
     * service connection is replayed from it.
     */
    @Override
    public void initView(Bundle bundle) {
        VideoPlayerView view = this.getPlayerView();
        ExoPlayerWrapper wrapper = this.exoPlayerWrapper;
        OkHttpClient client = OkHttp.player();
        Assertions.checkState(!wrapper.released);
        DataSourceHolder dataSource = wrapper.dataSourceHolder;
        // The client is swapped only when it changed; the derived client shares the executor of
        // the given client but has its own Dispatcher, and a null client leaves no player client
        // and no holder.
        if (dataSource.httpClient != client) {
            dataSource.httpClient = client;
            HttpClientHolder noHolder = null;
            OkHttpClient playerClient;
            if (client == null) {
                playerClient = null;
            } else {
                // Separate dispatcher so player requests can be cancelled on their own
                Dispatcher dispatcher = new Dispatcher(client.dispatcher().executorService());
                playerClient = client.newBuilder().dispatcher(dispatcher).build();
            }

            dataSource.playerClient = playerClient;
            dataSource.wbHolder = playerClient != null ? new HttpClientHolder(playerClient) : noHolder;
            // A URI already held by the data source is rechecked against the new client, being
            // marked as HTTP when its scheme is http or https in any letter case.
            Uri uri = dataSource.uri;
            if (uri != null) {
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    dataSource.uriHttp = true;
                }
            }
        }

        wrapper.setDebug(DanmakuPrefs.isEnabled());
        MediaSourceHolder sourceHolder = this.mediaSourceHolder;
        boolean enabled = DanmakuPrefs.isEnabled();
        // The media source holder is refreshed only when open, when the enabled flag actually
        // changed and when a listener is attached to react.
        if (!sourceHolder.closed && sourceHolder.enabled != enabled) {
            sourceHolder.enabled = enabled;
            if (sourceHolder.listener != null) {
                sourceHolder.refresh();
            }
        }

        wrapper.setTunneling(PlayerConfig.isTunnel());
        SubtitleStyle.apply(view.getSubtitleView());
        this.getSeekView().setDurationSupplier(new DurationSupplier((byte) 10, this));
        ViewModelProvider provider = new ViewModelProvider(this);
        String qualifiedName = PlayerViewModel.class.getCanonicalName();
        if (qualifiedName != null) {
            PlayerViewModel model = provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), PlayerViewModel.class);
            this.viewModel = model;
            model.host = this;
            // When the view model already holds a service reference, the connection is replayed
            // into this activity instead of initialising the model again.
            ServiceRef serviceRef = model.pendingServiceRef;
            if (serviceRef == null) {
                model.init();
            } else {
                this.onServiceConnected(serviceRef.componentName, serviceRef.binder);
            }

            TimeBar timeBar = this.getSeekView().getTimeBar();
            ScrubListener scrubListener = new ScrubListener(this);
            // The cast requires the seek view's time bar to be a DefaultTimeBar; any other TimeBar
            // throws ClassCastException here.
            DefaultTimeBar bar = (DefaultTimeBar) timeBar;
            bar.addListener(scrubListener);
            return;
        }

        // This is reached only when the class has no canonical name: local and anonymous classes.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    public final boolean isServiceActive() {
        PlaybackService service = this.playbackService;
        // The service decides whether this activity's source key is the one it currently serves.
        return service != null && service.isCurrent(this.getMediaSourceKey());
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a PlaybackBinder; the listener is registered before the controller is
        // built so service events reach this activity from the start.
        PlaybackService service = this.playbackService = ((PlaybackBinder) binder).service;
        ServiceListener listener = this.serviceListener;
        service.listeners.add(listener);
        SessionToken token = this.playbackService.notificationHolder.session.getToken();
        Bundle bundle = Bundle.EMPTY;
        Looper looper = Looper.myLooper();
        // The controller connects on the calling thread's looper with empty connection hints; the
        // future completes later and is released by releaseService.
        ListenableFuture<MediaController> handler = new MediaController.Builder(this, token).setConnectionHints(bundle)
                .setApplicationLooper(looper).buildAsync();
        this.eventHandler = handler;
        // The subscription runs on the main thread once the controller is connected.
        handler.addListener(new Subscription(this, handler, (byte) 14), ContextCompat.getMainExecutor(this));
        // startSession itself returns early if the activity is not yet STARTED, in which case
        // onStart runs it again.
        this.startSession();
        // The playback buttons row follows the engine (PlaybackHost).
        this.buttonSource.setValue(service.playerController.getMode());
    }

    public final boolean shouldStopPlayback() {
        // Playback should stop when the service no longer serves this activity, when finishing or
        // suspended, or when below STARTED, outside picture-in-picture, with no started instances
        // counted; a count of 3 meets neither this nor canResume.
        return !this.isServiceActive() || this.isFinishing() || this.suspended
                || this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) < 0 && !this.isInPictureInPictureMode() && TimeRangeLookup.getStartedCount() == 0;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // The order releases the media source and controller before dropping the session, resume
        // state and service, and a mode of -1 empties the playback buttons row.
        this.mediaSourceHolder.set(null);
        this.releaseService();
        this.sessionHolder.set(null);
        this.resumeState = null;
        this.sessionStarted = false;
        this.playbackService = null;
        this.buttonSource.setValue(-1);
    }

    /**
     * The observer is kept in resumeCallbacks for resume notifications and its subscription in
     * disposables so onDestroy can end it.
     */
    public final void observeSession(SessionHolder holder, SessionCallback callback) {
        SessionObserver observer = new SessionObserver(this, callback);
        this.resumeCallbacks.add(observer);
        holder.observe(observer);
        Subscription subscription = new Subscription(holder, observer, (byte) 13);
        this.disposables.add(subscription);
    }

    /**
     * Saved placement is cleared first, so it can be used once; the view is re-added only if it is
     * still this activity's web view, a parent was saved and it currently has no parent.
     */
    public final void restoreWebViewParent(ParserWebView view) {
        ViewGroup parent = this.parentView;
        ViewGroup.LayoutParams params = this.layoutParams;
        this.parentView = null;
        this.layoutParams = null;
        if (this.webView == view && parent != null && view.getParent() == null) {
            ViewGroup.LayoutParams layout = params == null ? new ViewGroup.LayoutParams(-1, -1) : params;
            // The saved index is clamped into the parent's range: an index of 5 with 3 children
            // appends at 3, and a negative index inserts at 0; missing params fall back to -1 by
            // -1, which is MATCH_PARENT.
            parent.addView(view, Math.min(Math.max(0, this.webViewIndex), parent.getChildCount()), layout);
            view.requestFocus();
        }
    }

    public final void releaseService() {
        // The future is nulled before release so a second call does nothing with it.
        ListenableFuture<MediaController> future = this.eventHandler;
        this.eventHandler = null;
        if (future != null) {
            MediaController.releaseFuture(future);
        }

        MediaController holder = this.playerHolder;
        if (holder != null) {
            holder.removeListener(this);
        }

        // The seek view is unbound only if a controller was held, then the reference is cleared.
        if (this.playerHolder != null) {
            this.getSeekView().setPlayer(null);
        }

        this.playerHolder = null;
    }

    /**
     * Claims the service for this activity's source key and points the notification back at this
     * activity.
     */
    public final void registerCallbacks2() {
        PlaybackService service = this.playbackService;
        if (service == null) {
            return;
        }

        MediaSourceKey key = this.getMediaSourceKey();
        ObserverFactory cancelAction = new ObserverFactory((byte) 23, this);
        // When another key is current, the retry timer, queue and pending work are dropped, and
        // the previous pending task's cancel action runs before this activity's task replaces it.
        if (!service.isCurrent(key)) {
            service.retryTimer.cancel();
            service.clearQueue();
            service.cancelPending();
            PendingTask previous = service.pendingTask;
            if (previous != null) {
                previous.cancelAction.run();
            }

            service.pendingTask = new PendingTask(key, cancelAction);
        }

        service = this.playbackService;
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; REORDER_TO_FRONT
        // brings the existing activity forward instead of starting a new copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHolder holder = service.notificationHolder;
        if (holder != null) {
            holder.update(pendingIntent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.startSession();
    }

    public final void startSession() {
        // Without a service, or while finishing or below STARTED, nothing happens;
        // onServiceConnected and onStart both call this so whichever comes last does the work.
        if (this.playbackService == null || this.isFinishing()) {
            return;
        }

        Lifecycle lifecycle = this.getLifecycle();
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            return;
        }

        this.registerCallbacks2();
        // While suspended the media URL is not pushed to the service.
        if (!this.suspended) {
            this.updateMedia(this.getCurrentUrl());
        }

        if (this.canResume()) {
            this.resumeCallbacks.forEach(new DanmakuRemover((byte) 11));
        }

        if (!this.sessionStarted) {
            this.registerCallbacks();
            this.sessionStarted = true;
        }

        // Publishing the session and refreshing the UI come after callbacks are registered, so
        // observers see the controller once everything is wired.
        this.updateMediaSession();
        // The web view is resumed here only when the activity is already RESUMED.
        if (this.isWebViewActive() && lifecycle.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
            this.handleWebViewRefresh();
        }

        this.refreshPlayerUi();
    }

    public final void refreshPlayerUi() {
        // Replays the engine's current state through the same callbacks the listener uses, so a
        // reattached view catches up without waiting for new events.
        if (this.playerHolder != null && this.isNativeActive()) {
            PlayerEngine engine = this.playbackService.playerController.engine;
            this.onPlaybackStateChanged(engine.getState());
            this.onPlayingChanged(engine.isPlaying());
            this.onTrackGroupsChanged(engine.getTrackGroups());
            this.onVideoSizeChanged();
            this.onTimelineChanged();
            this.onPlaybackReady();
            this.onPlayerStateUpdated(engine.getTracks());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.registerCallbacks2();
        // Clearing the suspended flag also tells the service this activity's key and URL again.
        this.setSessionFlag(false);
        if (!this.sessionStarted) {
            this.startSession();
        }

        if (this.canResume()) {
            this.resumeCallbacks.forEach(new DanmakuRemover((byte) 11));
        }

        this.updateMediaSession();
        this.getPlayerView().setDiscMenuController(this.getDiscMenuController());
        WebView view = this.webView;
        if (view != null) {
            view.onResume();
        }

        // With the web view active the native path below is skipped entirely.
        if (this.isWebViewActive()) {
            this.handleWebViewRefresh();
            return;
        }

        // The resume state is taken and cleared at once, so it is used at most once whichever
        // branch follows.
        ResumeState state = this.resumeState;
        this.resumeState = null;
        // A service holding other media, or a return from background, leaves the native player
        // detached and only shows the controls.
        if (this.playbackService != null && (this.fromBackground || !this.isSameMedia())) {
            this.detachPlayer();
            this.showControls();
            return;
        }

        this.getPlayerView().setVisibility(View.VISIBLE);
        PlaybackService service = this.playbackService;
        if (service != null) {
            this.attachPlayer(service.playerController.engine);
        }

        // Auto resume needs a snapshot, a live service, a non-finishing activity outside
        // picture-in-picture, the same media and a current service.
        if (state == null || this.playbackService == null || this.isFinishing() || this.isInPictureInPictureMode()
                || !this.isSameMedia() || !this.isServiceActive()) {
            return;
        }

        PlayerEngine engine = this.playbackService.playerController.engine;
        // The snapshot must still match the engine; playback is not restarted if isReady already
        // holds or if canAutoPlay rejects the engine state.
        if (!state.matches(engine) || engine.isReady() || !this.canAutoPlay(engine)) {
            return;
        }

        // In state 4 with tracks only playWhenReady is set; every other accepted state goes
        // through the controller's play.
        if (engine.getState() == 4 && this.getPlayerState().hasTracks) {
            engine.setPlayWhenReady(true);
        } else {
            this.playbackService.playerController.play();
        }
    }

    public final boolean canAutoPlay(PlayerEngine engine) {
        // States 3 and 2 are accepted directly; state 4 counts only when getPlayerState has
        // tracks, which needs a disc menu controller.
        return engine.getState() == 3 || engine.getState() == 2 || engine.getState() == 4 && this.getPlayerState().hasTracks;
    }

    @Override
    public final void onPause() {
        // In picture-in-picture the web view is left running so it keeps playing in the small
        // window.
        if (this.webView != null && !this.isInPictureInPictureMode()) {
            this.webView.onPause();
        }

        super.onPause();
        if (this.suspended) {
            this.savePlaybackState();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.flaggedIds.clear();
        this.getPlayerView().setDiscMenuController(null);
        // State is saved only for content this activity owns, either the web view or the same
        // native media, and only when shouldStopPlayback agrees.
        if ((this.isWebViewActive() || this.isSameMedia()) && this.shouldStopPlayback()) {
            this.savePlaybackState();
        }

        // The player stays attached in picture-in-picture so the small window keeps showing video.
        if (!this.isInPictureInPictureMode()) {
            this.detachPlayer();
        }
    }

    public final void savePlaybackState() {
        // A configuration change keeps everything as is because the activity is recreated at once.
        if (this.isChangingConfigurations()) {
            return;
        }

        if (this.isWebViewActive()) {
            this.pauseWebView();
            return;
        }

        // The native snapshot is taken only for this activity's current media and outside
        // picture-in-picture, unless finishing; any other case drops the resume state.
        if (this.playbackService != null && this.isSameMedia() && this.isServiceActive()
                && (!this.isInPictureInPictureMode() || this.isFinishing())) {
            PlayerEngine engine = this.playbackService.playerController.engine;
            if (!this.isFinishing()) {
                ResumeState state = this.resumeState;
                if (state != null && !state.matches(engine)) {
                    this.resumeState = null;
                }
            } else {
                this.resumeState = null;
            }

            // A new snapshot is recorded only when not finishing and when the engine has resume
            // data and passes isReady and canAutoPlay.
            if (!this.isFinishing() && engine != null && engine.isReady() && this.canAutoPlay(engine) && engine.getResumeData() != null) {
                this.resumeState = new ResumeState(engine, engine.getResumeData());
            }

            // The service position is saved on every native path, including when finishing.
            this.playbackService.playerController.savePosition();
            return;
        }

        this.resumeState = null;
    }

    public final void updateMediaSession() {
        // The controller is published only after the session started, while native playback is
        // usable and while the controller is not transitioning; otherwise observers get null.
        PlayerController controller = this.sessionStarted && this.canPlayNative() && !this.playbackService.playerController.isTransitioning() ? this.playbackService.playerController : null;
        SessionHolder holder = this.sessionHolder;
        // The holder is written only when its value differs.
        if (holder.get() != controller) {
            holder.set(controller);
        }

        this.updatePlayerVisibility();
    }

    public final void detachPlayer() {
        this.mediaSourceHolder.set(null);
        VideoPlayerView playerView = this.getPlayerView();
        PlaybackService service = this.playbackService;
        if (service != null) {
            PlayerViewHolder viewHolder = service.playerController.viewHolder;
            // The service's view holder is cleared only when it still points at this activity's
            // view, so a view set by another activity is left alone.
            if (((WeakReference) viewHolder.viewRef).get() == playerView) {
                viewHolder.setView(null);
            }
        }

        playerView.setPlayer(null);
    }

    public final void updateMedia(String url) {
        // Only a service serving this activity's key receives the URL.
        if (!this.isServiceActive()) {
            return;
        }

        this.playbackService.updateSession(this.getMediaSourceKey(), url);
    }

    public final void setSessionFlag(boolean suspended) {
        this.suspended = suspended;
        PlaybackService service = this.playbackService;
        if (service != null) {
            // Suspending sends a null key with the current URL; resuming sends this activity's
            // key.
            service.updateSession(suspended ? null : this.getMediaSourceKey(), this.getCurrentUrl());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SubtitleExport export = this.subtitleExport;
        if (export == null) {
            return;
        }

        // Only the file name is stored; onCreate rebuilds the path inside the cache directory.
        outState.putString("subtitleExport", export.file.getName());
        outState.putString("subtitleExportId", this.subtitleExport.id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String fileName = savedInstanceState.getString("subtitleExport");
            String id = savedInstanceState.getString("subtitleExportId");
            // Both entries must be present; the file is registered again in SubtitleCache under
            // its lock before the export is restored.
            if (fileName != null && id != null) {
                File file = new File(this.getCacheDir(), fileName);
                synchronized (SubtitleCache.LOCK) {
                    SubtitleCache.files.put(id, file);
                }

                this.subtitleExport = new SubtitleExport(id, file);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The cached subtitle export is removed only when the activity really ends, not on
        // recreation.
        if (this.isFinishing()) {
            SubtitleExport export = this.subtitleExport;
            if (export != null) {
                SubtitleCache.remove(export.id);
            }
        }

        this.flaggedIds.clear();
        this.getPlayerView().setDiscMenuController(null);
        this.resumeState = null;
        // The web view is destroyed, subscriptions are disposed and the player is detached before
        // the wrapper and media source holder close.
        this.releaseWebViewAndClean(true);
        ArrayList<Object> disposables = this.disposables;
        disposables.forEach(new PrefConsumer((byte) 24));
        disposables.clear();
        this.resumeCallbacks.clear();
        this.detachPlayer();
        this.mediaSourceHolder.close();
        this.exoPlayerWrapper.close();
        super.onDestroy();
        ServiceListener listener = this.serviceListener;
        SessionHolder session = this.sessionHolder;
        session.set(null);
        if (this.playbackService != null) {
            boolean sameMedia = this.isSameMedia();
            // The listener is removed first, so the listeners list below reflects only other
            // parties.
            this.playbackService.listeners.remove(listener);
            PlaybackService service = this.playbackService;
            MediaSourceKey key = this.getMediaSourceKey();
            ActiveSession activeSession = service.activeSession;
            // The active session is cleared only when it holds this exact key object, compared by
            // reference.
            if (activeSession != null && activeSession.key == key) {
                service.updateSession(null, null);
            }

            // The remaining steps run only when the service still serves this activity's key, and
            // the pending task is dropped first.
            if (service.isCurrent(key)) {
                service.pendingTask = null;
                boolean changingConfigurations = this.isChangingConfigurations();
                PlaybackService current = this.playbackService;
                // On a configuration change playback continues and the notification opens the
                // app's launch intent, or an empty intent if there is none.
                if (changingConfigurations) {
                    Intent launchIntent = current.getPackageManager().getLaunchIntentForPackage(current.getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(current, 0, launchIntent == null ? new Intent() : launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationHolder holder = current.notificationHolder;
                    if (holder != null) {
                        holder.update(pendingIntent);
                    }
                } else if (!current.isBackgroundActive() && this.playbackService.listeners.isEmpty()) {
                    PlaybackService stopping = this.playbackService;
                    if (PlaybackService.running) {
                        PlaybackService.running = false;
                        PlayerController controller = stopping.playerController;
                        Objects.requireNonNull(controller);
                        stopping.retryTimer.cancel();
                        stopping.cancelPending();
                        controller.stopPlayback();
                        PlaybackRegistry.INSTANCE.clear();
                        stopping.currentItem = null;
                        stopping.playerController.release();
                        stopping.stopSelf();
                    }
                } else {
                    // Otherwise this activity's media is stopped only if it is the one playing,
                    // and the notification is repointed at the launch intent either way.
                    if (sameMedia) {
                        PlaybackService stopping = this.playbackService;
                        PlayerController controller = stopping.playerController;
                        Objects.requireNonNull(controller);
                        stopping.retryTimer.cancel();
                        stopping.cancelPending();
                        controller.stopPlayback();
                        PlaybackRegistry.INSTANCE.clear();
                        stopping.currentItem = null;
                        stopping.playerController.release();
                        // This drops the foreground state and its notification while the service
                        // stays alive for other listeners.
                        stopping.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                    }

                    PlaybackService remaining = this.playbackService;
                    Intent launchIntent = remaining.getPackageManager().getLaunchIntentForPackage(remaining.getPackageName());
                    PendingIntent pendingIntent = PendingIntent.getActivity(remaining, 0, launchIntent == null ? new Intent() : launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    NotificationHolder holder = remaining.notificationHolder;
                    if (holder != null) {
                        holder.update(pendingIntent);
                    }
                }
            }
        }

        // Cleanup is repeated after the service branch, so the controller, session and listener
        // are released even when no service was bound.
        this.releaseService();
        session.set(null);
        if (this.playbackService != null) {
            this.playbackService.listeners.remove(this.serviceListener);
        }

        // The view model is detached only if it still points at this activity, since a recreated
        // activity may have taken it over.
        if (this.viewModel != null && this.viewModel.host == this) {
            this.viewModel.host = null;
        }

        this.viewModel = null;
        this.playbackService = null;
    }

    /**
     * Key seek step by duration: over 3 hours 5 minutes, over 30 minutes 1 minute, over 15 minutes
     * 30 seconds, over 10 minutes 15 seconds, else 10 seconds; 20 minutes (1,200,000 ms) gives
     * 30,000 ms.
     */
    public static long getTimeIncrement(long duration) {
        if (duration > 10800000L) {
            return 300000L;
        }

        if (duration > 1800000L) {
            return 60000L;
        }

        if (duration > 900000L) {
            return 30000L;
        }

        if (duration > 600000L) {
            return 15000L;
        }

        return 10000L;
    }

    public final long getDuration() {
        // The web view's duration is used when it is active; otherwise the service's duration if
        // native playback is usable, else C.TIME_UNSET.
        if (!this.isWebViewActive()) {
            if (this.canPlayNative()) {
                return this.playbackService.playerController.getDuration();
            }
        } else {
            long duration = this.webView.getVideoDuration();
            if (duration > 0) {
                return duration;
            }
        }

        // The web view reports 0 or less when the duration is unknown.
        return C.TIME_UNSET;
    }

    public final long getPosition() {
        // A web view position of 0 is valid; only a negative one falls back to C.TIME_UNSET.
        if (!this.isWebViewActive()) {
            if (this.canPlayNative()) {
                return this.playbackService.playerController.getPosition();
            }
        } else {
            long position = this.webView.getVideoPosition();
            if (position >= 0) {
                return position;
            }
        }

        return C.TIME_UNSET;
    }

    /**
     * Seeks relative to the current position, clamped at 0, and pauses at the end instead of
     * playing past it.
     */
    public final void seekBy(long offset) {
        boolean atEnd = false;
        if (this.isWebViewActive()) {
            long position = this.getPosition();
            long duration = this.getDuration();
            // The web view needs a known position and a positive duration, otherwise nothing
            // happens; at 590,000 ms, +30,000 with a 600,000 ms duration hits the end, so it seeks
            // to 600,000 and does not play.
            if (position >= 0L && duration > 0L) {
                long target = Math.max(0L, position + offset);
                if (target >= duration) {
                    atEnd = true;
                }

                this.webView.seekTo(!atEnd ? target : duration);
                if (!atEnd) {
                    this.webView.play();
                }
            }
        } else {
            PlayerController controller = this.playbackService.playerController;
            // A target before 0 becomes 0, so at 50,000 ms an offset of -60,000 seeks to 0; a
            // duration of 0 or less never counts as the end.
            long target = Math.max(0L, controller.getPosition() + offset);
            long duration = controller.getDuration();
            if (duration > 0L && target >= duration) {
                atEnd = true;
            }

            this.playerHolder.seekTo(atEnd ? duration : target);
            if (!atEnd) {
                this.playerHolder.play();
            }
        }
    }

    /**
     * Returns the screen to the native player: the web view stops, goes blank and hides, and the
     * seek view shows again.
     */
    public final void releaseWebView() {
        if (!this.isWebViewActive()) {
            return;
        }

        ParserWebView view = this.webView;
        // Only an attached, active web view is reset; the incremented counters and the about:blank
        // load mark the previous page as gone.
        if (!view.released && view.active) {
            view.reset();
            view.setVisibility(View.INVISIBLE);
            view.active = false;
            view.pending = false;
            view.currentUrl = null;
            view.pendingUrl = null;
            view.loadCounter++;
            view.resetCounter++;
            view.setCacheEnabled(false);
            view.blank = true;
            view.clearPageState();
            view.stopLoading();
            view.loadUrl("about:blank");
        }

        this.webViewPlaying = false;
        this.playerState = 1;
        this.updatePlayerVisibility();
        this.getSeekView().setVisibility(View.VISIBLE);
        this.setWebViewVisible(false);
    }

    public final void pauseWebView() {
        // The flag stays true if it already was or if a page is loaded, unless the activity is
        // finishing; handleWebViewRefresh plays again from it.
        boolean playing = !this.isFinishing() && (this.webViewPlaying || !this.webView.blank) ? true : false;
        this.webViewPlaying = playing;
        this.webView.pause();
    }

    public final void handleWebViewRefresh() {
        // Any native resume snapshot is discarded because the web view is the player now.
        this.resumeState = null;
        if (!this.isServiceActive()) {
            return;
        }

        // After a return from background the native player is cleared once before the web view
        // resumes.
        if (this.fromBackground) {
            this.clearPlayerState();
            this.fromBackground = false;
        }

        if (this.webViewPlaying) {
            this.webView.play();
        }

        this.webViewPlaying = false;
    }

    /**
     * Tears down the web view, its fullscreen dialog and its placement; with destroy true the view
     * is also destroyed.
     */
    public final void releaseWebViewAndClean(boolean destroy) {
        ParserWebView view = this.webView;
        if (view == null) {
            return;
        }

        view.pause();
        view.reset();
        CollectBinding holder = this.fullscreenHolder;
        this.fullscreenHolder = null;
        if (holder != null) {
            Dialog dialog = (Dialog) holder.dialog;
            // The dismiss listener is removed before dismissing, so dismissing here does not run
            // it.
            dialog.setOnDismissListener(null);
            View fullscreenView = (WebView) holder.webView;
            ViewParent parent = fullscreenView.getParent();
            ViewGroup container = (FrameLayout) holder.container;
            if (parent == container) {
                container.removeView(fullscreenView);
            }

            dialog.dismiss();
        }

        this.restoreWebViewParent(view);
        this.webView = null;
        this.webViewPlaying = false;
        this.playerState = 1;
        // Whatever parent the view has after the restore step, it is removed from it, so the web
        // view ends detached.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        if (destroy) {
            view.destroyWebView();
        }

        this.updatePlayerVisibility();
        this.getSeekView().setVisibility(View.VISIBLE);
        this.setWebViewVisible(false);
    }

    public final void updatePlayerVisibility() {
        // The seek bar drives the controller only for native playback; with the web view active it
        // is unbound.
        this.getSeekView().setPlayer(!this.isWebViewActive() && this.canPlayNative() ? this.playerHolder : null);
    }

    /**
     * Binds the service engine to this activity's view and wires output, wrapper, tunneling, disc
     * menu, subtitles and debug overlay around it.
     */
    public final void attachPlayer(PlayerEngine engine) {
        VideoPlayerView playerView = this.getPlayerView();
        int render = PlayerConfig.getRender();
        PlayerEngine oldPlayer = (PlayerEngine) playerView.getPlayer();
        boolean textureView = playerView.getVideoSurfaceView() instanceof TextureView;
        // If the view's surface kind differs from the configured render, where 1 is compared with
        // a TextureView, the old player is detached first so the view can rebuild its surface.
        if (oldPlayer != null && oldPlayer != engine && textureView != (render == 1)) {
            playerView.setPlayer(null);
        }

        playerView.setRender(render);
        playerView.setPlayer(engine);
        PlayerController controller = this.playbackService.playerController;
        PlayerOutput output = controller.output;
        if (output != null) {
            output.setPlayerView(playerView);
        }

        controller.viewHolder.setView(playerView);
        ExoPlayerWrapper wrapper = this.exoPlayerWrapper;
        Assertions.checkState(!wrapper.released);
        // The wrapper must be open and this must run on the main thread, otherwise Assertions
        // throws.
        Assertions.checkState(Looper.myLooper() == Looper.getMainLooper());
        VideoPlayerView current = wrapper.getView();
        // When the wrapper points at another view, that view is unhooked and the wrapper
        // re-pointed at this one through a weak reference.
        if (current != playerView) {
            if (current != null) {
                current.xlzz(wrapper);
            }

            wrapper.clearView();
            wrapper.viewRef = new WeakReference<>(playerView);
            playerView.xb2v(wrapper);
        }

        wrapper.setTunneling(this.playbackService.playerController.isTunneling());
        playerView.setDiscMenuController(this.getDiscMenuController());
        // Subtitles follow the service's media URI only when that media is this activity's.
        if (this.playbackService != null && this.isSameMedia()) {
            this.setSubtitleUri(this.playbackService.playerController.getUri());
        }

        if (Prefers.getBoolean("player_debug")) {
            DebugInfo debugInfo = this.getPlayerView().x2nz;
            if (debugInfo == null || !debugInfo.released) {
                this.getPlayerView().xklz();
            }
        }
    }

    public final DiscMenuListener getDiscMenuController() {
        // Null unless a service is bound, it plays this activity's media, no web view is active
        // and the controller has an output.
        PlaybackService service = this.playbackService;
        if (service == null) {
            return null;
        }

        if (!this.isSameMedia()) {
            return null;
        }

        if (this.isWebViewActive()) {
            return null;
        }

        PlayerOutput output = this.playbackService.playerController.output;
        return output == null ? null : output.getOutput();
    }

    public final EmptyTrackList getPlayerState() {
        // Without a disc menu controller the empty track list is returned instead of the engine's.
        if (this.getDiscMenuController() == null) {
            return EmptyTrackList.EMPTY;
        }

        return this.playbackService.playerController.engine.getTracks();
    }

    public final boolean isSameMedia() {
        String url = this.getCurrentUrl();
        // A null current URL counts as the same media; a non-null URL must equal the service's
        // media URL, so no service means false.
        return url == null || this.playbackService != null && url.equals(this.playbackService.playerController.getMediaUrl()) ? true : false;
    }

    public final boolean hasPlayableMedia() {
        // True when the web view is active, or when native playback is usable and the controller
        // has a source.
        boolean playable = !this.isWebViewActive() && (!this.canPlayNative() || this.playbackService.playerController.source == null) ? false : true;
        return playable;
    }

    public final boolean isPlayingNative() {
        return this.isSameMedia() && this.isServiceActive() && !this.isWebViewActive() ? true : false;
    }

    public final void setSubtitleUri(Uri uri) {
        // URIs with the spider scheme, in any letter case, go to the media source holder, and only
        // while the view has a player; the data source gets null for them.
        boolean spider = uri != null && "spider".equalsIgnoreCase(uri.getScheme()) ? true : false;
        Uri spiderUri = spider && this.getPlayerView().getPlayer() != null ? uri : null;
        this.mediaSourceHolder.set(spiderUri);
        if (spider) {
            uri = null;
        }

        ExoPlayerWrapper wrapper = this.exoPlayerWrapper;
        Assertions.checkState(!wrapper.released);
        ControllerHolder controllerHolder = wrapper.controllerHolder;
        DataSourceHolder dataSource = wrapper.dataSourceHolder;
        // Without a controller holder in the wrapper the URI is parked as pending and the data
        // source cleared; otherwise it is applied at once and any pending URI is dropped.
        if (controllerHolder == null) {
            dataSource.clear();
            wrapper.pendingUri = uri;
            wrapper.hasPendingUri = true;
            return;
        }

        dataSource.setUri(uri);
        wrapper.pendingUri = null;
        wrapper.hasPendingUri = false;
    }

    public final boolean isWebViewActive() {
        ParserWebView view = this.webView;
        return view != null && view.active;
    }

    /**
     * Shows a spider URL result in the web view and returns true; any other result, or one with a
     * message, releases the web view and returns false.
     */
    public final boolean playParsedResult(ViewGroup rootView, Result result, Consumer actionConsumer) {
        String realUrl = result.getRealUrl();
        if (ParserWebView.isSpiderUrl(realUrl) && !result.hasMsg()) {
            String url;
            if (ParserWebView.isSpiderUrl(realUrl)) {
                // The first 10 characters are removed and the rest must be an http or https URL;
                // any other scheme releases the web view, shows an error and still returns true.
                url = realUrl.substring(10);
            } else {
                url = "";
            }

            String scheme = UriUtil.scheme(url);
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                this.releaseWebViewAndClean(true);
                this.showError(ResourceUtil.getString(R.string.error_play_url));
                return true;
            }

            this.clearPlayerState();
            View current = this.webView;
            // The web view is placed just above the player view, or at index 0 when the player
            // view is not a child of rootView, and moved there if it sits elsewhere.
            if (current == null) {
                this.webView = new ParserWebView(this, this.touchListener, null);
                int index = rootView.indexOfChild(this.getPlayerView());
                rootView.addView(this.webView, index < 0 ? 0 : index + 1, new ViewGroup.LayoutParams(-1, -1));
            } else if (current.getParent() != rootView) {
                ViewParent parent = this.webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.webView);
                }

                int index = rootView.indexOfChild(this.getPlayerView());
                rootView.addView(this.webView, index < 0 ? 0 : index + 1, new ViewGroup.LayoutParams(-1, -1));
            }

            // The touch listener is replaced each time, and removed when no consumer is given.
            this.webView.setOnTouchListener(actionConsumer == null ? null : new TouchWrapper((byte) 1, actionConsumer));
            this.webViewPlaying = false;
            this.playerState = 2;
            this.getSeekView().setPlayer(null);
            this.getSeekView().setVisibility(View.GONE);
            ParserWebView view = this.webView;
            Map<String, String> header = result.getHeader();
            String click = result.getClick();
            // Loading happens only on a live web view that is attachable; counters and state are
            // reset first so the previous page's state does not carry over.
            if (!view.released && view.isAttachable()) {
                view.reset();
                view.setVisibility(View.VISIBLE);
                view.currentUrl = view.getUrl();
                view.pendingUrl = url;
                view.active = true;
                view.pending = true;
                view.loadCounter++;
                view.resetCounter++;
                view.clickUrl = click;
                view.setCacheEnabled(false);
                view.ready = false;
                view.blank = false;
                view.clearPageState();
                view.stopLoading();
                HashMap<String, String> headers = new HashMap<>();
                String userAgent = view.userAgent;
                if (header != null) {
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // Entries with null keys or null or empty values are skipped; User-Agent
                        // or ua sets the agent, Cookie goes to the cookie store for the URL, the
                        // rest become request headers, so ua X, Cookie a=1 and Referer r load with
                        // agent X and only Referer.
                        if (key != null && value != null && !value.isEmpty()) {
                            if (!"User-Agent".equalsIgnoreCase(key) && !"ua".equalsIgnoreCase(key)) {
                                if ("Cookie".equalsIgnoreCase(key)) {
                                    CookieUtil.setCookie(view, url, value);
                                    continue;
                                }

                                headers.put(key, value);
                                continue;
                            }

                            userAgent = value;
                        }
                    }
                }

                view.getSettings().setUserAgentString(userAgent);
                view.loadUrl(url, headers);
            }

            this.setWebViewVisible(true);
            this.setPlayerMode(2);
            this.webView.requestFocus();
            return true;
        }

        this.releaseWebViewAndClean(true);
        return false;
    }

    /**
     * Stops and empties the service controller and hides the player view; this requires a bound
     * service.
     */
    public final void clearPlayerState() {
        this.flaggedIds.clear();
        PlayerController controller = this.playbackService.playerController;
        controller.stopParsing();
        controller.stopPlayback();
        controller.clearMedia();
        controller.source = null;
        controller.clearSource();
        VideoPlayerView playerView = this.getPlayerView();
        playerView.setDiscMenuController(null);
        // The screen-on flag is cleared directly here, without the checks of setKeepScreenOn.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View shutter = playerView.findViewById(R.id.exo_shutter);
        if (shutter != null) {
            shutter.setVisibility(View.VISIBLE);
        }

        this.detachPlayer();
        playerView.setVisibility(View.INVISIBLE);
    }

    public final void setKeepScreenOn(boolean keepOn) {
        // Keep-screen-on stays set while playing or when fullscreenFlag is 2, and is cleared only
        // outside player state 2.
        boolean flagSet = (this.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        // The window flag is only written when it has to change.
        if (keepOn || this.isFullscreenModeChecked()) {
            if (!flagSet) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (!this.isPlayerState(2) && flagSet) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Checks the result, then hands the media to the controller, either for parsing or for direct
     * playback.
     */
    public final void startPlayback(String url, Result result, boolean isParsed, long timeoutMs, long seekPositionMs, MediaMetadata metadata) {
        String error;
        // A result message wins over an empty real URL; either one shows an error and nothing
        // starts.
        if (result.hasMsg()) {
            error = result.getMsg();
        } else if (result.getRealUrl().isEmpty()) {
            error = ResourceUtil.getString(R.string.error_play_url);
        } else {
            error = null;
        }

        if (error != null) {
            this.showError(error);
            return;
        }

        this.flaggedIds.clear();
        this.updateMedia(url);
        // Parsing is used when the result needs it or the caller says it was parsed; the two paths
        // build the media differently.
        boolean parse = result.needParse() || isParsed;
        ParsedMedia media;
        if (parse) {
            media = ParsedMedia.fromResult(result, url, metadata);
        } else {
            media = ParsedMedia.fromUrl(result, url, metadata);
        }

        media.startPosition = Math.max(0L, this.getStartPosition());
        media.speed = this.getPreferredSpeed();
        PlaybackService service = this.playbackService;
        if (parse) {
            service.playerController.startParsed(media, result, isParsed, seekPositionMs);
            return;
        }

        PlayerController controller = service.playerController;
        controller.reset();
        // The direct path resets the controller before assigning the source so the new media
        // starts from a clean state.
        controller.source = media;
        controller.start(timeoutMs, seekPositionMs, true);
    }

    public final boolean isFullscreenModeChecked() {
        // Reads the flag from getPlayerState, so it is only met when a disc menu controller
        // exists.
        return this.getPlayerState().fullscreenFlag == 2;
    }

    public final void openPushAgent(String url) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            VideoActivity.start(this, "push_agent", "push://".concat(url), url, null);
        }
    }
}
