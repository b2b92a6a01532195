/*
 * Base activity for player screens. It binds to PlaybackService and builds a media controller
 * asynchronously against the service's session. It also keeps the shared player view, danmaku
 * source, AI subtitle status view and seek bar in step with the service's current media.
 * playbackService, mediaController and controllerFuture are shared by all the methods, and
 * isCurrentUrl gates most work so that only the activity whose URL matches the service's loaded
 * media reacts to its events. The expected order is initView (start, bind, connect), then
 * onServiceConnected, then onResume binding the player, and finally onDestroy, which ends in
 * releasePlayer.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerSeekView;
import androidx.media3.ui.PlayerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.service.PlaybackService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 播放基类，封装 MediaController 连接生命周期、播放状态监听与进度条同步等共享逻辑
 */
public abstract class BasePlayerActivity extends BaseActivity implements PlayerListener2, PlaybackEventListener, ServiceConnection {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The same instance is added to the service's listeners on connect and removed in onDestroy
     * and releasePlayer, so each removal matches the earlier add.
     */
    public final ServiceStateListener playbackListener = new ServiceStateListener(this);
    /**
     * Filled by addDisposable with one task per registered receiver. In onDestroy each entry is
     * handed to a ListenerRemover and the list is then cleared.
     */
    public final ArrayList disposables = new ArrayList<>();

    /**
     * Set in initView and nulled in releasePlayer. It is passed to PlayerController.releaseFuture
     * when still present.
     */
    public MediaControllerFuture controllerFuture;
    public PlayerController mediaController;
    public PlaybackService playbackService;
    /**
     * Set through setBackgroundPlayback. While true, onPause pauses the controller and the service
     * gets no callback.
     */
    public boolean backgroundPlayback;
    /**
     * Becomes true after bindService in initView. releasePlayer uses it so that unbindService runs
     * at most once per binding.
     */
    public boolean controllerConnected;
    public boolean started;

    // ==================== Abstract ====================

    public abstract void onReleasePlayer();

    public abstract void onSetup();

    public abstract void setFullscreen(boolean fullscreen);

    public abstract void onRefresh();

    public abstract void onServiceReady();

    public abstract void onPlayerStateChanged();

    public abstract void showError(String msg);

    /**
     * Called from onPlaybackStateChanged only while this activity's URL matches the service's
     * current media.
     */
    public abstract void onPlaybackStateUpdate(int autoStartAction);

    /**
     * Installed on the service while the activity is in the foreground and replaced by null when
     * background playback is enabled.
     */
    public abstract PlaybackCallback getServiceCallback();

    public abstract PlayerView getPlayerView();

    public abstract PlayerSeekView getSeekView();

    /**
     * A null result makes isCurrentUrl treat any loaded media as this activity's own.
     */
    public abstract String getCurrentUrl();

    // ==================== ServiceConnection ====================

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is assumed to be a PlaybackBinder; any other binder fails this cast.
        PlaybackService service = ((PlaybackBinder) binder).service;
        playbackService = service;
        // The callback already registered by a previous owner is run before this activity's
        // callback replaces it, so the service holds one owner callback at a time.
        ActivityRunnable callback = new ActivityRunnable(this, 0);
        ActivityRunnable previous = service.ownerCallback;
        if (previous != null) {
            previous.run();
        }
        service.ownerCallback = callback;
        // The session activity reopens this activity class with the current intent's extras (see
        // buildNotificationIntent).
        PendingIntent activity = PendingIntent.getActivity(this, 0, buildNotificationIntent(), 201326592);
        SessionWrapper session = playbackService.session;
        if (session != null) {
            // On API 31 and above the intent is checked to target an activity before it is set on
            // the session.
            if (Build.VERSION.SDK_INT >= 31 && activity != null) {
                Checks.checkArgument(PendingIntentChecks.isActivity(activity));
            }
            session.impl.setSessionActivity(activity);
        }
        // The service callback and URL are set before onServiceReady, so the subclass hook already
        // sees the service bound to this activity.
        playbackService.callback = getServiceCallback();
        playbackService.mediaUrl = getCurrentUrl();
        playbackService.listeners.add(playbackListener);
        onServiceReady();
        // playbackService is checked again because the subclass hook runs in between. The danmaku
        // lookup receives null when no media info is loaded.
        if (playbackService != null && isCurrentUrl()) {
            MediaSourceInfo info = playbackService.playback.mediaInfo;
            getPlayerView().setDanmakuSource(PlaybackHolder.findDanmaku(info != null ? (List) info.danmakus : null).getUri());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the reference is dropped; the listener and callback registered on the service are
        // not touched here.
        playbackService = null;
    }

    // ==================== Lifecycle ====================

    @Override
    public void initView(Bundle savedInstanceState) {
        PlayerView playerView = getPlayerView();

        // 初始化 AI 字幕 UI 组件
        AiSubtitleManager aiManager = AiSubtitleManager.getInstance();
        aiManager.playerViewRef = new WeakReference<>(playerView);
        // An existing status view tagged in the player view is reused, so calling initView again
        // does not add a second one.
        TextView statusView = playerView.findViewWithTag("ai-subtitle-starting-status") instanceof TextView existing
                ? existing
                : createStartingStatusView(playerView);
        aiManager.statusViewRef = new WeakReference<>(statusView);
        // The starting task runs only when the manager is enabled, the feature flag is on and no
        // first frame has been rendered yet; in every other case the status view is hidden.
        if (aiManager.enabled && FeatureFlags.isAiSubtitleEnabled() && !aiManager.firstFrameRendered) {
            aiManager.execute(new AiSubtitleTask(aiManager, 0));
        } else {
            statusView.setVisibility(View.GONE);
        }
        if (!FeatureFlags.isAiSubtitleEnabled())
            playerView.setExternalCues(null);

        playerView.setRender(PlayerConfig.getRender());
        playerView.setDanmakuOkHttpClient(DanmakuClientProvider.getClient());
        playerView.getDanmakuController().eventListener = new DanmakuEventListener(this);
        playerView.setDanmakuEnabled(Config2.getBoolean("danmaku_show", true));
        playerView.setDanmakuConfig(DanmakuConfigProvider.getConfig());
        playerView.getSubtitleView().setStyle(Config2.getCaptionStyle(this));
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        playerView.getSubtitleView().setApplyEmbeddedFontSizes(false);
        // A converted position of 0 leaves the subtitle view's default bottom position unchanged.
        if (Config2.toSubtitlePosition(Config2.getFloat("subtitle_position", 0f)) != 0)
            playerView.getSubtitleView().setBottomPosition(Config2.toSubtitlePosition(Config2.getFloat("subtitle_position", 0f)));
        float textSize = Config2.getFloat("subtitle_text_size", 0f);
        // A stored size of 0 means unset and is skipped. Any other value is converted and applied
        // as a fractional text size.
        if ((textSize == 0f ? 0f : Config2.toSubtitleTextSize(textSize)) != 0) {
            float size = Config2.getFloat("subtitle_text_size", 0f);
            playerView.getSubtitleView().setFractionalTextSize(size != 0f ? Config2.toSubtitleTextSize(size) : 0f);
        }

        Intent intent = new Intent(this, PlaybackService.class);
        // Starting the service before binding keeps it running after this activity unbinds, until
        // it stops itself as onDestroy can request.
        startService(intent);

        Intent bindIntent = new Intent(this, PlaybackService.class).setAction(PlaybackService.BIND_ACTION);
        bindService(bindIntent, this, Context.BIND_AUTO_CREATE);

        ComponentName serviceComponent = new ComponentName(this, PlaybackService.class);
        ServiceToken token = new ServiceToken(this, serviceComponent);
        Bundle connectionHints = Bundle.EMPTY;
        Looper looper = ExecutorServiceWrapper.getCurrentOrMainLooper();
        MediaControllerFuture future = new MediaControllerFuture(looper);
        CachedBitmapLoader bitmapLoader = null;
        // Only a legacy session token gets a cached bitmap loader; otherwise the controller is
        // built with a null loader.
        if (token.impl.isLegacy()) {
            bitmapLoader = new CachedBitmapLoader(new SourceBitmapLoader(new ContextDataSourceFactory(this)), 12);
        }
        PlayerController controller = new PlayerController(this, token, connectionHints, this, looper, future, bitmapLoader);
        // Controller setup is posted to the chosen looper's handler, or run directly when already
        // on that looper.
        ExecutorServiceWrapper.postOrRun(new Handler(looper), new ControllerSetupRunnable(future, controller, 0));
        this.controllerFuture = future;

        ActivityRunnable listenable = new ActivityRunnable(this, 1);
        Executor executor;
        // The future's listener always runs on the main thread: through the platform main executor
        // on API 28 and above, and through a handler on the main looper before that.
        if (Build.VERSION.SDK_INT >= 28) {
            executor = ContextHelper.getMainExecutor(this);
        } else {
            executor = new HandlerTaskExecutor(new Handler(getMainLooper()), 1);
        }
        future.addListener(listenable, executor);
        controllerConnected = true;

        SeekTimeBar timeBar = getSeekView().getTimeBar();
        ((DefaultTimeBar) timeBar).listeners.add(new TimeBarListener(this));
    }

    @Override
    public void onDestroy() {
        // Registered receivers are released before super.onDestroy and before the service is
        // touched.
        disposables.forEach(new ListenerRemover(19));
        disposables.clear();
        super.onDestroy();
        if (playbackService != null) {
            // Computed while this activity's URL and the service's media key are still in place;
            // only the current owner clears the service's callback and URL.
            boolean isCurrent = isCurrentUrl();
            playbackService.listeners.remove(playbackListener);
            if (isCurrent) {
                playbackService.callback = null;
                playbackService.mediaUrl = null;
            }
            // With no active session and no remaining listeners, the service stops itself only
            // when the current owner leaves and an exit is pending; the flag is cleared first so
            // it applies once.
            if (!playbackService.hasActiveSession() && playbackService.listeners.isEmpty()) {
                if (isCurrent) {
                    if (PlaybackService.exitPending) {
                        PlaybackService.exitPending = false;
                        playbackService.playback.stop();
                        playbackService.playback.player.clearMediaItems();
                        playbackService.stopSelf();
                    }
                }
            } else {
                // Otherwise the current owner stops and clears playback and leaves the foreground,
                // while the service stays alive for the session or the other listeners.
                if (isCurrent) {
                    playbackService.playback.stop();
                    playbackService.playback.player.clearMediaItems();
                    playbackService.stopForeground(1);
                }
                // The session activity is pointed back at the app's launch intent, or an empty
                // Intent if there is none, instead of this destroyed activity.
                Intent launchIntent = playbackService.getPackageManager()
                        .getLaunchIntentForPackage(playbackService.getPackageName());
                PendingIntent activity = PendingIntent.getActivity(playbackService, 0,
                        launchIntent == null ? new Intent() : launchIntent, 201326592);
                SessionWrapper session = playbackService.session;
                if (session != null) {
                    if (Build.VERSION.SDK_INT >= 31 && activity != null) {
                        Checks.checkArgument(PendingIntentChecks.isActivity(activity));
                    }
                    session.impl.setSessionActivity(activity);
                }
            }
        }
        // Runs last so the service bookkeeping above still sees a bound playbackService.
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only the media this activity owns, and only when the configured background mode
        // is 0.
        if (isCurrentUrl() && PlayerConfig.getBackgroundMode() == 0 && mediaController != null)
            mediaController.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning to the foreground restores the service callback that background playback
        // removed.
        setBackgroundPlayback(false);
        // When the service already holds another activity's media, the view is detached from the
        // player and the subclass decides how to react.
        if (playbackService == null || isCurrentUrl()) {
            bindPlayerSource();
        } else {
            getPlayerView().setPlayer(null);
            onSourceMismatch();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback continues in the background only when backgroundPlayback is false at the moment
        // the activity pauses.
        if (backgroundPlayback && mediaController != null)
            mediaController.pause();
    }

    // ==================== Player binding ====================

    public void onSourceMismatch() {
    }

    public void onPlaybackPrepared() {
    }

    public void onLoadingChanged(boolean loading) {
    }

    public final void bindPlayerSource() {
        // The player is set only when the view has none, so repeated calls do not re-attach it.
        if (playbackService != null && getPlayerView().getPlayer() == null)
            getPlayerView().setPlayer(playbackService.playback.player);
        if (playbackService != null && isCurrentUrl()) {
            MediaSourceInfo info = playbackService.playback.mediaInfo;
            getPlayerView().setDanmakuSource(PlaybackHolder.findDanmaku(info != null ? (List) info.danmakus : null).getUri());
        }
    }

    public final void releasePlayer() {
        AiSubtitleManager aiManager = AiSubtitleManager.getInstance();
        PlayerView playerView = getPlayerView();
        // AI subtitle state is torn down only if the manager is still attached to this activity's
        // view; a registration made by another player screen is left alone.
        PlayerView attachedView = (PlayerView) aiManager.playerViewRef.get();
        if (attachedView == playerView) {
            aiManager.active = false;
            attachedView.setExternalCues(null);
            View statusView = (TextView) aiManager.statusViewRef.get();
            if (statusView != null) {
                statusView.setVisibility(View.GONE);
            }
            aiManager.playerViewRef = new WeakReference<>(null);
            aiManager.statusViewRef = new WeakReference<>(null);
        }
        // The controller references are always cleared, even when the service binding was already
        // released earlier.
        if (controllerFuture != null)
            PlayerController.releaseFuture(controllerFuture);
        if (mediaController != null)
            mediaController.removeListener(this);
        if (mediaController != null)
            getSeekView().setPlayer(null);
        controllerFuture = null;
        mediaController = null;
        // A second call, for example from onDestroy after an earlier release, returns here without
        // unbinding again.
        if (!controllerConnected)
            return;
        controllerConnected = false;
        if (playbackService != null)
            playbackService.listeners.remove(playbackListener);
        unbindService(this);
        playbackService = null;
    }

    // ==================== Helpers ====================

    // 递归地让可聚焦视图的下方焦点指向自身
    public static void lockFocusDown(View view) {
        if (view != null) {
            // Views without an id are skipped because the next-focus target is given by id.
            // Recursion covers every descendant, so pressing down on any focusable view stays on
            // it.
            if (view.isFocusable() && view.getId() != View.NO_ID) {
                view.setNextFocusDownId(view.getId());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    lockFocusDown(group.getChildAt(i));
                }
            }
        }
    }

    public final boolean isCurrentUrl() {
        String url = getCurrentUrl();
        // Example: with a URL "a" and loaded media keyed "a" the result is true; with no media
        // info, "a".equals(null) gives false.
        if (url == null)
            return true;
        if (playbackService == null)
            return false;
        MediaSourceInfo info = playbackService.playback.mediaInfo;
        return url.equals(info != null ? info.key : null);
    }

    public final boolean isPlayerActive() {
        // False when there is no controller or its playback state is 1 or 2.
        return mediaController != null && !isPlayerState(2) && !isPlayerState(1);
    }

    public final boolean isPlayerState(int state) {
        return mediaController != null && mediaController.getPlaybackState() == state;
    }

    public final void seekBy(long offset) {
        PlaybackHolder holder = playbackService.playback;
        // Requires both playbackService and mediaController. Example: position 5000 with offset
        // -10000 gives 0; position 90000 with offset +30000 and duration 100000 gives 100000. A
        // non-positive duration leaves the target unclamped.
        long target = Math.max(0L, holder.player.getCurrentPosition() + offset);
        long duration = holder.player.getDuration();
        mediaController.seekTo(duration > 0L ? Math.min(target, duration) : target);
        // Playback resumes after every seek, even if it was paused.
        mediaController.play();
    }

    public final void setBackgroundPlayback(boolean enabled) {
        this.backgroundPlayback = enabled;
        if (playbackService != null) {
            // The URL is still handed over while the callback is withheld, so the service keeps
            // its media identity but does not call back into a hidden activity.
            PlaybackCallback callback = enabled ? null : getServiceCallback();
            String url = getCurrentUrl();
            playbackService.callback = callback;
            playbackService.mediaUrl = url;
        }
    }

    public final void addDisposable(EventChannel sink, Listener receiver) {
        sink.register(receiver);
        // The sink and receiver are kept together so that onDestroy can undo this registration.
        disposables.add(new ImageTask(sink, receiver, 21));
    }

    // ==================== Player Events ====================

    public final void startPlayback(String mediaUrl, Result result, boolean parseUrl, long startPosition, long endPosition, PlaybackExtras extras) {
        // A DRM scheme the device cannot handle ends the request before any message or URL checks.
        if (result.getDrm() != null) {
            UUID drmScheme = result.getDrm().getUUID();
            // API 27 以下以通用 PSSH UUID 检查 ClearKey 支持
            if (!MediaDrm.isCryptoSchemeSupported(Build.VERSION.SDK_INT < 27 && Objects.equals(drmScheme, DrmUuids.CLEAR_KEY) ? DrmUuids.COMMON_PSSH : drmScheme)) {
                showError(DensityUtils.getString(R.string.error_play_drm));
                return;
            }
        }
        // The checks run in this order: a result message, an empty real URL, a parse request, and
        // finally a direct start.
        if (result.hasMsg()) {
            showError(result.getMsg());
        } else if (result.getRealUrl().isEmpty()) {
            showError(DensityUtils.getString(R.string.error_play_url));
        } else if (result.needParse() || parseUrl) {
            // Parse path: any running job is stopped, and the media info records the key with no
            // real URL or header yet.
            bindPlayerSource();
            PlaybackHolder holder = playbackService.playback;
            ParseJob previousJob = holder.parseJob;
            if (previousJob != null) {
                previousJob.stop();
            }
            holder.parseJob = null;
            holder.endPosition = endPosition;
            holder.mediaInfo = new MediaSourceInfo(mediaUrl, null, null, result.getFormat(), result.getDrm(),
                    result.getSubs(), result.getDanmaku(), extras);
            ParseJob parseJob = new ParseJob(holder);
            // Later assignments override earlier ones. A parseUrl request takes the site's default
            // parse or an empty one; a "json:" play URL then replaces it with Parse.get(1, rest),
            // for example "json:X" gives "X"; a "parse:" URL looks up the parse with that name.
            if (parseUrl) {
                Parse parse = SiteConfigHolder.config.parse;
                parseJob.parse = parse == null ? new Parse() : parse;
            }
            if (result.getPlayUrl().startsWith("json:")) {
                parseJob.parse = Parse.get(1, result.getPlayUrl().substring(5));
            }
            if (result.getPlayUrl().startsWith("parse:")) {
                SiteConfig config = SiteConfigHolder.config;
                String parseName = result.getPlayUrl().substring(6);
                parseJob.parse = (Parse) config.getParses().stream().filter(new MatchPredicate(parseName, 19)).findFirst().orElse(new Parse());
            }
            Parse selected = parseJob.parse;
            // If nothing usable was selected, the whole play URL becomes a type-0 parse.
            if (selected == null || selected.isEmpty()) {
                parseJob.parse = Parse.get(0, result.getPlayUrl());
            }
            parseJob.parse.setHeader(result.getHeader());
            Parse target = parseJob.parse;
            String click = SiteConfigHolder.config.getSite(result.getKey()).getClick();
            // A non-empty click value from the site configuration takes precedence over the one
            // carried by the result.
            target.setClick(TextUtils.isEmpty(click) ? result.getClick() : click);
            // The parse runs on the job's own executor. A second task holding the job and its
            // future is scheduled to run 15000 ms later.
            Future future = parseJob.executor.submit(new ImageTask(parseJob, result, 18));
            ImageTask timeout = new ImageTask(parseJob, future, 17);
            TaskExecutors.scheduler.schedule(timeout, 15000L, TimeUnit.MILLISECONDS);
            // Stored so that the next startPlayback call can stop this job first.
            holder.parseJob = parseJob;
        } else {
            bindPlayerSource();
            // Direct path: the resolved URL and header are played at once, within the given start
            // and end positions.
            playbackService.playback.start(
                    new MediaSourceInfo(mediaUrl, result.getRealUrl(), result.getHeader(),
                            result.getFormat(), result.getDrm(),
                            result.getSubs(), result.getDanmaku(), extras),
                    startPosition, endPosition);
        }
    }

    // ==================== PlayerListener2 ====================

    @Override
    public final void onPlaybackStateChanged(int state) {
        // State, error and keep-screen events from media that another activity loaded are ignored.
        if (!isCurrentUrl())
            return;
        onPlaybackStateUpdate(state);
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        if (!isCurrentUrl())
            return;
        onPlayerStateChanged();
    }

    @Override
    public final void onPlayerEvents(PlayerEvents events) {
        // The key increment is recomputed when any of flags 0, 11, 1, 4 or 13 is present.
        if (events.flags.containsAny(new int[]{0, 11, 1, 4, 13}))
            updateSeekIncrement();
        // 播放位置跳变时重置 AI 字幕状态
        if (events.flags.bits.get(11)) {
            AiSubtitleManager ai = AiSubtitleManager.getInstance();
            // The reset is skipped until a last position has been recorded, that is, while
            // lastPositionMs still holds the sentinel.
            if (ai.enabled && FeatureFlags.isAiSubtitleEnabled() && ai.lastPositionMs != -9223372036854775807L) {
                ai.reset("播放时间线跳变");
            }
        }
    }

    // ==================== Progress Bar ====================

    public final void updateSeekIncrement() {
        long duration = mediaController == null ? -9223372036854775807L : mediaController.getDuration();
        // Example: 7,200,000 ms exceeds 1,800,000 and gives 60 s steps; 12,600,000 gives 300 s;
        // 720,000 gives 15 s; without a controller the negative sentinel falls through to 10 s.
        long increment = duration > 10_800_000 ? 300_000L
                : duration > 1_800_000 ? 60_000L
                : duration > 900_000 ? 30_000L
                : duration > 600_000 ? 15_000L
                : 10_000L;
        getSeekView().getTimeBar().setKeyTimeIncrement(increment);
    }

    @Override
    public final void onKeepScreenOnChanged(boolean keepOn) {
        if (!isCurrentUrl())
            return;
        // The window flag is added whenever keepOn is true, but it is cleared only outside
        // playback state 2, so in that state the flag stays set.
        if (keepOn)
            getWindow().addFlags(128);
        else if (!isPlayerState(2))
            getWindow().clearFlags(128);
        setFullscreen(keepOn);
    }

    private TextView createStartingStatusView(PlayerView playerView) {
        Context context = playerView.getContext();
        TextView view = new TextView(context);
        view.setTag("ai-subtitle-starting-status");
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        view.setGravity(Gravity.CENTER);
        view.setShadowLayer(4f, 0f, 1f, Color.BLACK);
        // Sizes are given in dp and scaled by density; at density 2 this gives 36 px horizontal
        // padding, 16 px vertical padding and a 224 px bottom margin.
        int horizontalPadding = Math.round(18f * playerView.getResources().getDisplayMetrics().density);
        int verticalPadding = Math.round(8f * playerView.getResources().getDisplayMetrics().density);
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = Math.round(112f * playerView.getResources().getDisplayMetrics().density);
        playerView.addView(view, params);
        // The view is created hidden; initView shows it only through the AI subtitle task.
        view.setVisibility(View.GONE);
        return view;
    }

    private Intent buildNotificationIntent() {
        Intent intent = new Intent(this, getClass()).addFlags(131072);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Copying the extras lets the session activity reopen the same content.
            intent.putExtras(extras);
        }
        return intent;
    }
}
