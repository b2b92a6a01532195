/*
 * Plays one title in the bound playback service and keeps the controls, lists and history in step
 * with it. registerCallbacks either plays a direct address at once through playUrl or asks
 * PlaybackController once for the detail. The detail and every play result come back through
 * serviceHolder's channels into onDetail and onPlayResult, which hand the choice of flag and
 * episode back to the controller. This screen, historyHolder and the controller share one history
 * entry, and the scale, opening and ending setters write into it. While playing, the controls hide
 * five seconds after being shown, and a one-second poll watches the ending mark.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerSeekView;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.github.ralmelia.utils.UriUtil;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.CastMember;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.databinding.ActivityVideoBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;

import unnamed.AdapterNotifier;
import unnamed.BaseVideoActivity;
import unnamed.ControlDialog;
import unnamed.MpvScript;
import unnamed.EpisodeAdapter;
import unnamed.FileTools;
import unnamed.HistoryHolder;
import unnamed.PlaybackController;
import unnamed.PlayerConfig;
import unnamed.PrefetchedResult;
import unnamed.QuickSearch;
import unnamed.RemoteSession;
import unnamed.ResultPanel;
import unnamed.ServiceHolder;
import unnamed.GestureHandler;
import unnamed.MediaSourceKey;
import unnamed.PipHelper;
import unnamed.PlayerTouchListener;
import unnamed.VideoControlClickListener;
import unnamed.PointerTarget;
import unnamed.SeekHintView;
import unnamed.TimerDialog;
import unnamed.TimerHolder;
import unnamed.VideoPlayerView;

/**
 * The VOD player screen: opens what its extras name (key, id, name, pic, mark) and plays it in the
 * playback service. A direct address (a local file, a pushed URL) plays at once; a site's VOD loads
 * its detail (PlaybackController): flags and episodes, then the chosen episode's play URL, and keeps
 * the history while it plays.
 */
public class VideoActivity extends BaseVideoActivity {
    /**
     * One instance serves the screen's whole life, and getMediaSourceKey always hands out this
     * same object.
     */
    public final MediaSourceKey mediaSourceKey = new MediaSourceKey();
    public final PipHelper pipHelper = new PipHelper();
    /**
     * restartHideTimer posts it on binding.control and hideControls removes it, so at most one
     * hide is pending at a time.
     */
    public final Runnable hideTask = this::hideControls;
    public ActivityVideoBinding binding;
    public final HistoryHolder historyHolder = new HistoryHolder();
    public final ServiceHolder serviceHolder = new ServiceHolder();
    /**
     * It is declared after serviceHolder and historyHolder because field initializers run in
     * order, and placed above them it would receive null holders. As a result the controller and
     * this screen share one history and one queued request.
     */
    public final PlaybackController playbackController = new PlaybackController(this, serviceHolder, historyHolder);
    public final ViewState viewState = new ViewState();
    public EpisodeAdapter flagAdapter;
    public EpisodeAdapter episodeAdapter;
    public ResultPanel resultPanel;
    public ImageView artwork;
    // The history entry of the VOD (the same as historyHolder's).
    public History history;
    /**
     * Only showSettings reads it, passing it on as the parse list's visibility; startPlay's
     * parameter of the same name does not change it.
     */
    public boolean useParse;
    /**
     * Set by the first registerCallbacks that needs a detail, so later connections to the service
     * do not load the detail again.
     */
    public boolean detailRequested;
    /**
     * Only setKeep writes it; isKeep asks the Keep store instead of reading this field.
     */
    public boolean keep;
    // The ending mark of the episode (ms; 0 for none).
    public long ending;
    public MediaMetadata metadata;
    public boolean rotated;
    public boolean locked;
    /**
     * Holds the opening mark in ms as last set; startPlay reads the mark from history, not from
     * this field.
     */
    public long opening;
    public VideoPlayerView playerView;
    // The quick search of the name found nothing in time.
    public final Runnable timeoutTask = () -> {
        ((QuickSearch) playbackController.state).stop();
        showError(getString(R.string.error_detail));
        binding.swipeLayout.setEnabled(true);
    };
    // No next episode: the player stops at the end.
    public final Runnable endTask = () -> {
        // It pauses before showControls, so the controls it shows get no hide timer, because
        // showControls only schedules one while playing.
        pause();
        showControls();
    };
    public final Runnable endingTask = this::checkEnding;
    public String currentUrl;
    /**
     * Starts true; exitFullscreen clears it, and onFullscreenChanged copies the value it is given.
     */
    public boolean fullscreen = true;
    public SeekHintView seekHint;
    /**
     * Tracks whether pipReceiver is registered, so entering the picture twice registers it only
     * once and leaving unregisters only a receiver that was registered.
     */
    public boolean pipRegistered;
    public GestureHandler gestureHandler;
    // Touches go to the gestures unless a disc menu takes them as a pointer.
    public boolean useGestures;
    // What the D-pad presses of the hint on screen have seeked in all.
    public long seekOffset;
    // The picture-in-picture window's buttons (PipHelper.updateActions): audio leaves the picture for the background
    // (background play goes on), pause, play and the next episode.
    public final BroadcastReceiver pipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.example.tv.audio".equals(intent.getAction())) moveTaskToBack(true);
            else if ("com.example.tv.pause".equals(intent.getAction())) pause();
            else if ("com.example.tv.play".equals(intent.getAction())) play();
            else if ("com.example.tv.next".equals(intent.getAction())) playbackController.playNext(true);
        }
    };

    public static void start(Activity activity, String key, String id, String name, String pic) {
        start(activity, key, id, name, pic, null);
    }

    /**
     * mark may be null, and getMark reads a missing one as an empty string.
     */
    public static void start(Activity activity, String key, String id, String name, String pic, String mark) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("key", key).putExtra("id", id).putExtra("name", name).putExtra("pic", pic).putExtra("mark", mark);
        activity.startActivity(intent);
    }

    // A local file or content URI opens as a local file; any other address is played as a pushed URL.
    public static void openUri(Activity activity, Uri uri) {
        String scheme = uri.getScheme();
        String name = uri.getLastPathSegment() == null ? uri.toString() : uri.getLastPathSegment();
        if ("file".equals(scheme) || "content".equals(scheme)) start(activity, "local_file", uri.toString(), name, null);
        else start(activity, "push_agent", "push://".concat(uri.toString()), name, null);
    }

    @Override
    protected ViewBinding getBinding() {
        return binding = ActivityVideoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initEvent() {
        // Both adapters must exist before a detail can arrive, since onDetail fills them through
        // setFlags, so they are built before the channels are observed.
        flagAdapter = new EpisodeAdapter(binding.flagList, item -> playbackController.onFlagSelected((Flag) item, false));
        episodeAdapter = new EpisodeAdapter(binding.episodeList, item -> playbackController.switchEpisode((Episode) item));
        serviceHolder.detailChannel.observe(this, this::onDetail);
        serviceHolder.playbackChannel.observe(this, this::onPlayResult);
        gestureHandler = new GestureHandler(this);
        // One listener class serves both the picture and the control bar, and the byte passed in
        // tells them apart.
        binding.playerView.setOnTouchListener(new PlayerTouchListener(this, (byte) 0));
        binding.control.setOnTouchListener(new PlayerTouchListener(this, (byte) 1));
        // Each control of the bar runs its VideoControlClickListener kind (any kind without a case plays the next).
        binding.play.setOnClickListener(new VideoControlClickListener(this, (byte) 28));
        binding.next.setOnClickListener(new VideoControlClickListener(this, (byte) 29));
        binding.episodes.setOnClickListener(new VideoControlClickListener(this, (byte) 21));
        binding.sort.setOnClickListener(new VideoControlClickListener(this, (byte) 23));
        binding.tracks.setOnClickListener(new VideoControlClickListener(this, (byte) 5));
        binding.scale.setOnClickListener(new VideoControlClickListener(this, (byte) 4));
        binding.repeat.setOnClickListener(new VideoControlClickListener(this, (byte) 14));
        binding.opening.setOnClickListener(new VideoControlClickListener(this, (byte) 15));
        binding.ending.setOnClickListener(new VideoControlClickListener(this, (byte) 13));
        binding.lock.setOnClickListener(new VideoControlClickListener(this, (byte) 25));
        binding.setting.setOnClickListener(new VideoControlClickListener(this, (byte) 7));
        binding.history.setOnClickListener(new VideoControlClickListener(this, (byte) 9));
        binding.search.setOnClickListener(new VideoControlClickListener(this, (byte) 10));
        binding.cast.setOnClickListener(new VideoControlClickListener(this, (byte) 27));
        // Audio, track and video track share kind 3, so the three buttons run the same action.
        binding.audio.setOnClickListener(new VideoControlClickListener(this, (byte) 3));
        binding.track.setOnClickListener(new VideoControlClickListener(this, (byte) 3));
        binding.videoTrack.setOnClickListener(new VideoControlClickListener(this, (byte) 3));
        binding.decoder.setOnClickListener(new VideoControlClickListener(this, (byte) 11));
        binding.edition.setOnClickListener(new VideoControlClickListener(this, (byte) 17));
        binding.chapter.setOnClickListener(new VideoControlClickListener(this, (byte) 18));
        binding.discMenu.setOnClickListener(new VideoControlClickListener(this, (byte) 19));
        binding.danmakuText.setOnClickListener(new VideoControlClickListener(this, (byte) 16));
        binding.danmaku.setOnClickListener(new VideoControlClickListener(this, (byte) 1));
        binding.infoText.setOnClickListener(new VideoControlClickListener(this, (byte) 12));
        binding.contentText.setOnClickListener(new VideoControlClickListener(this, (byte) 22));
        binding.extraText.setOnClickListener(new VideoControlClickListener(this, (byte) 24));
        binding.order.setOnClickListener(new VideoControlClickListener(this, (byte) 2));
        binding.remove.setOnClickListener(new VideoControlClickListener(this, (byte) 8));
        binding.rotate.setOnClickListener(new VideoControlClickListener(this, (byte) 0));
        binding.back.setOnClickListener(new VideoControlClickListener(this, (byte) 26));
        // The sleep timer (no kind of the bar's listener opens it; the control sheet's timer item clicks this view).
        binding.timer.setOnClickListener(view -> {
            TimerDialog.show(this);
            hideControls();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        playerView = binding.playerView;
        resultPanel = new ResultPanel(binding.quality, new AdapterNotifier(this));
        artwork = binding.artwork;
        setName(getName());
        // Until a history is known, getScale falls back to PlayerConfig; onDetail applies the
        // scale again once the history is found.
        binding.playerView.setResizeMode(getScale());
    }

    // The detail: its flags and episodes come up, and the history's (or the first) episode plays.
    public void onDetail(Result result) {
        Vod vod = result.getVod();
        List<Flag> flags = vod.getFlags();
        // An empty result list or a VOD without flags stops the spinner and hands over to
        // handleExit(false), so nothing plays.
        if (result.getList().isEmpty() || flags.isEmpty()) {
            binding.swipeLayout.setRefreshing(false);
            playbackController.handleExit(false);
            return;
        }
        // A stored entry is reused when one exists, so its flag, marks and scale carry over.
        History item = findHistory();
        vod.checkName(getName());
        item.setVodName(vod.getName());
        // The VOD's picture always wins; the intent's pic only fills an entry that has no picture
        // yet.
        if (!TextUtils.isEmpty(vod.getPic())) item.setVodPic(vod.getPic());
        else if (item.getVodPic() == null) item.setVodPic(getIntent().getStringExtra("pic"));
        // The same object goes to historyHolder, so the controller and this screen both change one
        // entry.
        history = historyHolder.history = item;
        binding.playerView.setResizeMode(getScale());
        // The delegate list is refilled in place rather than replaced, so anything holding that
        // list sees the new flags.
        historyHolder.delegate.clear();
        historyHolder.delegate.addAll(flags);
        setFlags(historyHolder.delegate);
        setDetail(vod);
        binding.swipeLayout.setRefreshing(false);
        // true marks this selection as made by the detail itself; clicks in the flag list pass
        // false.
        playbackController.onFlagSelected(item.getFlag(), true);
    }

    // A play result reaches the controller while its request is the one waited for.
    public void onPlayResult(PrefetchedResult item) {
        // Requests are compared by identity, so a null item or a result for any request other than
        // the queued one is dropped.
        if (item == null || item.request != historyHolder.queuedRequest) return;
        playbackController.onPlayResult(item.result, item.request);
    }

    // The screen's history, else a new one under its key.
    private History findHistory() {
        // The key is the site key and the VOD id joined by History.SEPARATOR. A new entry gets the
        // current VOD config's id and is not saved here.
        History item = History.find(getHistoryKey());
        if (item != null) return item;
        item = new History();
        item.setKey(getHistoryKey());
        item.setCid(Config.vod().getId());
        return item;
    }

    public String getHistoryKey() {
        return getKey() + History.SEPARATOR + getId();
    }

    public void notifyFlagChanged() {
        flagAdapter.notifyDataSetChanged();
    }

    public void notifyEpisodeChanged() {
        episodeAdapter.notifyDataSetChanged();
    }

    public void setFlags(List<Flag> flags) {
        flagAdapter.setItems(flags);
        // The episode order belongs to a detail's history, so sorting shows with a detail's flags.
        binding.sort.setVisibility(flags.isEmpty() ? View.GONE : View.VISIBLE);
        // The order button copies the sort button's visibility, so both appear or vanish together.
        binding.order.setVisibility(binding.sort.getVisibility());
    }

    public void setEpisodes(List<Episode> episodes) {
        episodeAdapter.setItems(episodes);
    }

    public void setMultiUrl(boolean multi) {
        binding.quality.setVisibility(multi ? View.VISIBLE : View.GONE);
    }

    public void setDetail(Vod vod) {
        if (!vod.getName().isEmpty()) setName(vod.getName());
        setText(binding.content, 0, vod.getContent());
        binding.credits.removeAllViews();
        addCredits(R.string.detail_actor, vod.getActor(), CastMember.CastType.ACTOR);
        addCredits(R.string.detail_director, vod.getDirector(), CastMember.CastType.DIRECTOR);
    }

    // The detail's people of one kind after their label, one focusable name each; a click lists the person's works.
    private void addCredits(int label, String names, CastMember.CastType type) {
        // An empty name string adds neither a label nor any names.
        if (names.isEmpty()) return;
        TextView title = new TextView(this, null, 0, R.style.PlayerAction);
        title.setText(label);
        title.setFocusable(false);
        binding.credits.addView(title);
        // Names are split on both the ASCII and the full-width comma. Blank pieces, as in "A,,B",
        // are skipped and the rest are trimmed.
        for (String name : names.split("[,，]")) {
            if (name.trim().isEmpty()) continue;
            TextView person = new TextView(this, null, 0, R.style.PlayerAction);
            person.setText(name.trim());
            // The person's kind travels as its enum name, for example ACTOR.
            person.setOnClickListener(v -> startActivity(new Intent(this, CastWorksActivity.class).putExtra("name", name.trim()).putExtra("type", type.name())));
            binding.credits.addView(person);
        }
    }

    // The text (after the label's format when one is given); an empty text hides the view.
    public void setText(TextView view, int resId, String text) {
        // With a label, the text fills its format argument. Visibility follows the raw text, so an
        // empty text hides the view even when a label is given.
        view.setText(resId == 0 ? text : getString(resId, text));
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMetadata(MediaMetadata metadata) {
        this.metadata = metadata;
    }

    public void setEnding(long ending) {
        this.ending = ending;
        // Before a history exists, only the field keeps the mark.
        if (history != null) history.setEnding(ending);
    }

    // At the duration less the ending mark the episode pauses and the next one plays (as at its end); while it plays
    // the position is looked at each second.
    public void checkEnding() {
        // Removing the check first keeps at most one pending, whoever calls.
        binding.video.removeCallbacks(endingTask);
        long duration = getDuration();
        // A missing mark, an unknown duration or a paused player ends the polling; each call of
        // setFullscreenFlag starts it again.
        if (ending <= 0 || duration <= 0 || !isPlaying()) return;
        // For example, with duration 1,500,000 and ending 90,000 the check repeats each second
        // until the position reaches 1,410,000, then pauses and takes the end-of-playback path.
        if (getPosition() < duration - ending) binding.video.postDelayed(endingTask, 1000);
        else {
            pause();
            onPlaybackEnded();
        }
    }

    public void scheduleEnd(long delay) {
        // Any pending end is replaced, so only the latest delay counts.
        binding.video.removeCallbacks(endTask);
        binding.video.postDelayed(endTask, delay);
    }

    public boolean isKeep() {
        return Keep.find(getHistoryKey()) != null;
    }

    public void setKeep(boolean keep) {
        this.keep = keep;
    }

    // Before another VOD loads: no flags, episodes or text of the old one.
    public void reset() {
        historyHolder.delegate.clear();
        setFlags(historyHolder.delegate);
        // The episodes get a fresh empty list rather than the flags' delegate.
        episodeAdapter.setItems(java.util.Collections.emptyList());
        setText(binding.content, 0, "");
    }

    public void onPlayRequested() {
        showProgress(true);
    }

    public void showProgress(boolean show) {
        // Only showing clears the message; hiding the spinner leaves any message as it is.
        binding.swipeLayout.setRefreshing(show);
        if (show) binding.infoText.setVisibility(View.GONE);
    }

    // The service plays this screen's media.
    public boolean isAttached() {
        return playbackService != null && isPlayingNative();
    }

    public boolean canSavePosition() {
        // Also needs a current media item in the engine; hasMediaItem answers the same question.
        return isAttached() && playbackService.playerController.engine.getCurrentMediaItem() != null;
    }

    public boolean hasMediaItem() {
        return canSavePosition();
    }

    // No remote (cast) session is connected to this screen.
    public RemoteSession getRemoteSession() {
        return null;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    // The picture's scale mode (an index of select_scale), kept in the history.
    public int getScale() {
        // Any negative stored scale means none was chosen. For example, a history scale of 2 is
        // used as is, while -1 or no history falls back to PlayerConfig.getScale().
        int scale = history == null ? -1 : history.getScale();
        return scale < 0 ? PlayerConfig.getScale() : scale;
    }

    public void setScale(int scale) {
        // Once stored in the history, getScale returns this choice from then on.
        if (history != null) history.setScale(scale);
        binding.playerView.setResizeMode(scale);
    }

    public void setOpening(long opening) {
        this.opening = opening;
        if (history != null) history.setOpening(opening);
    }

    // While locked, the controls take no action but the lock itself.
    public void toggleLock() {
        locked = !locked;
        binding.lock.setSelected(locked);
        if (locked) hideControls();
        else showControls();
    }

    public boolean isLocked() {
        return locked;
    }

    public void showLockedHint() {
        unnamed.Notify.show(R.string.player_locked);
    }

    public boolean isEnded() {
        return playbackService != null && playbackService.playerController.engine.getPlaybackState() == androidx.media3.common.Player.STATE_ENDED;
    }

    // Out of fullscreen: the detail sheet comes up.
    public void exitFullscreen() {
        fullscreen = false;
        binding.sheet.setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
    }

    public unnamed.MediaInfo getMediaInfo() {
        return playbackService == null ? null : playbackService.playerController.mediaInfo;
    }

    // The service player's disc menu controller (DiscMenuController).
    public unnamed.DiscPlayer getDiscPlayer() {
        return getDiscMenuController();
    }

    public static final class ViewState {
        public Object selection;
    }

    public String getKey() {
        return getIntent().getStringExtra("key");
    }

    public String getId() {
        return getIntent().getStringExtra("id");
    }

    public String getName() {
        String value = getIntent().getStringExtra("name");
        // A missing name reads as empty, so this never returns null, unlike getKey and getId.
        return value == null ? "" : value;
    }

    public String getMark() {
        String value = getIntent().getStringExtra("mark");
        return value == null ? "" : value;
    }

    public String getPlayId() {
        String value = getIntent().getStringExtra("playId");
        return value == null ? "" : value;
    }

    public void setName(String name) {
        binding.name.setText(name);
    }

    // The address this screen plays without a site's detail: a local file or a pushed URL.
    public String getDirectUrl() {
        String key = getKey();
        String id = getId();
        if (id == null) return null;
        if ("local_file".equals(key)) return id;
        if ("push_agent".equals(key) && id.startsWith("push://")) return id.substring(7);
        return null;
    }

    // Another app's extras (PlayerIntents.startVideoActivity) as PlaybackController.onPlayResult reads them: the
    // request headers, the start position (once) and a subtitle file, loaded as the track dialog loads one.
    public void playUrl(String url) {
        // A direct address has its history too, under the key the screen was started with (the cast reads its id).
        History item = findHistory();
        // The intent's name is used as it stands, because no detail supplies one.
        item.setVodName(getName());
        history = historyHolder.history = item;
        Result result = new Result();
        result.setUrl(url);
        Bundle headers = getIntent().getBundleExtra("com.tornerix.android.tv.external.HEADERS");
        // Only string values are read from the headers bundle; a value of another type comes back
        // as null.
        if (headers != null && !headers.isEmpty()) {
            HashMap<String, String> map = new HashMap<>();
            for (String name : headers.keySet()) map.put(name, headers.getString(name));
            result.addHeaders(map);
        }
        long position = getIntent().getLongExtra("com.tornerix.android.tv.external.POSITION", 0L);
        // Removed once read, so a later playUrl on this intent, such as after reconnecting to the
        // service, starts at 0 instead of seeking again.
        getIntent().removeExtra("com.tornerix.android.tv.external.POSITION");
        // Played without parsing and with a 30-second timeout.
        startPlay(url, result, false, 30_000L, position, new MediaMetadata.Builder().setTitle(getName()).build());
        String subtitle = getIntent().getStringExtra("com.tornerix.android.tv.external.SUBTITLE");
        // The subtitle is set after startPlay, so it goes to the media just started.
        if (!TextUtils.isEmpty(subtitle)) {
            Uri uri = UriUtil.uri(subtitle);
            playbackService.playerController.setSubtitle(Sub.from(FileTools.getName(uri, uri.toString()), subtitle));
        }
    }

    public void startPlay(String key, Result result, boolean useParse, long timeout, long start, MediaMetadata meta) {
        // An episode that starts before the opening mark starts at the opening.
        if (history != null && start < history.getOpening()) start = history.getOpening();
        // getCurrentUrl reports this key argument from now on.
        currentUrl = key;
        showProgress();
        startPlayback(key, result, useParse, timeout, start, meta);
        refreshPlayer();
    }

    public void showProgress() {
        // Unlike showProgress(boolean), this only clears the message and does not start the
        // spinner.
        binding.infoText.setVisibility(View.GONE);
    }

    public boolean isPlaying() {
        return playbackService != null && isPlayingNative() && playbackService.playerController.engine.isPlaying();
    }

    public void play() {
        if (playerHolder != null) playerHolder.play();
    }

    public void pause() {
        if (playerHolder != null) playerHolder.pause();
    }

    public void restartHideTimer() {
        binding.control.removeCallbacks(hideTask);
        // Hides the controls 5 seconds after the latest call, and each call restarts the count.
        binding.control.postDelayed(hideTask, 5000);
    }

    // A command button of the playback buttons row runs in the player; a disabled one does nothing.
    @Override
    public void runScript(MpvScript script) {
        if (playbackService != null && script.enabled) playbackService.playerController.runCommand(script.command);
    }

    // The control sheet (VideoControlClickListener kind 7): the bar's state, the speed and the parse list.
    public void showSettings() {
        ControlDialog dialog = new ControlDialog();
        dialog.videoState = binding;
        // Needs a connected service, because the sheet works the speed through the player
        // controller.
        dialog.speedSetting = playbackService.playerController;
        dialog.parseVisible = useParse;
        dialog.show(getSupportFragmentManager());
        hideControls();
    }

    // The sleep timer ended (StateCountDownTimer): playback pauses and the player closes.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEnd(TimerHolder state) {
        pause();
        finish();
    }

    public void hideControls() {
        // Cancels any pending hide, so it cannot fire after a later show.
        binding.control.removeCallbacks(hideTask);
        binding.control.setVisibility(View.GONE);
    }

    @Override
    public boolean isFullscreenAllowed() {
        return true;
    }

    @Override
    public void showError(String s) {
        binding.infoText.setText(s);
        binding.infoText.setVisibility(View.VISIBLE);
        showControls();
    }

    // A start that failed after its retries shows its error while this screen's media plays.
    @Override
    public void onPlayerFailed(PlaybackException error) {
        if (isPlayingNative()) showError(error.getMessage());
    }

    @Override
    public void setPlayerMode(int mode) {
        // Only the ready state clears the message; other modes leave it.
        if (mode == Player.STATE_READY) binding.infoText.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackEnded() {
        // When the controller answers false, the controls are shown instead.
        if (!playbackController.handlePlaybackEnded(history, ending)) showControls();
    }

    // What was watched is kept when the screen goes.
    @Override
    public void onStop() {
        // Saved only when a history exists, that is after a detail or a direct address was opened.
        if (history != null) playbackController.saveHistory();
        super.onStop();
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void setWebViewVisible(boolean visible) {
        // INVISIBLE keeps the player view's size in the layout while the web view shows.
        binding.playerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onVideoSizeChanged() {
        pipHelper.updateSourceRect(this, binding.video);
    }

    @Override
    public void onTimelineChanged() {
        // The seek bar follows the player only during native playback; otherwise it is detached
        // with null.
        binding.seek.setPlayer(isPlayingNative() ? playerHolder : null);
    }

    @Override
    public VideoPlayerView getPlayerView() {
        return binding.playerView;
    }

    // Once per connection to the playback service: the screen's media is loaded.
    @Override
    public void registerCallbacks() {
        String url = getDirectUrl();
        // A direct address plays again on every call; detailRequested guards only the detail load.
        if (url != null) playUrl(url);
        else if (!detailRequested) {
            detailRequested = true;
            binding.swipeLayout.setRefreshing(true);
            playbackController.loadDetail();
        }
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    // The picture shows the service's engine while it plays this screen's media.
    @Override
    public void refreshPlayer() {
        if (playbackService != null && isPlayingNative()) attachPlayer(playbackService.playerController.engine);
        refreshPlayerUi();
    }

    @Override
    public MediaSourceKey getMediaSourceKey() {
        return mediaSourceKey;
    }

    // While playing the controls hide themselves; paused, they stay.
    @Override
    public void setFullscreenFlag(boolean playing) {
        pipHelper.updateActions(this, playing);
        // Each call re-arms or stops the ending check according to isPlaying.
        checkEnding();
        if (playing) restartHideTimer();
        else showControls();
    }

    @Override
    public PlayerSeekView getSeekView() {
        return binding.seek;
    }

    @Override
    public void showControls() {
        binding.control.setVisibility(View.VISIBLE);
        // When paused no hide is scheduled, so the controls stay until something hides them.
        if (isPlaying()) restartHideTimer();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only a playing screen enters the picture, sized from the player view's current width and
        // height.
        if (isPlaying()) pipHelper.enterPip(this, binding.playerView.getWidth(), binding.playerView.getHeight());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        if (inPip && !pipRegistered) {
            IntentFilter filter = new IntentFilter("com.example.tv.pause");
            filter.addAction("com.example.tv.play");
            filter.addAction("com.example.tv.audio");
            filter.addAction("com.example.tv.next");
            // RECEIVER_NOT_EXPORTED registers the receiver for broadcasts from this app only.
            ContextCompat.registerReceiver(this, pipReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else if (!inPip && pipRegistered) {
            unregisterReceiver(pipReceiver);
        }
        // Set after both branches, so it always matches the mode just entered or left.
        pipRegistered = inPip;
    }

    public PointerTarget getPointerTarget() {
        return binding.playerView.touchHelper.target;
    }

    private static String discKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: return "up";
            case KeyEvent.KEYCODE_DPAD_DOWN: return "down";
            case KeyEvent.KEYCODE_DPAD_LEFT: return "left";
            case KeyEvent.KEYCODE_DPAD_RIGHT: return "right";
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: return "select";
            // Any other key gives an empty string, which is still offered to the disc menu.
            default: return "";
        }
    }

    // A long press on a disc menu shows the controls.
    public void onSurfaceLongPress() {
        showControls();
    }

    // A touch on the controls keeps them up.
    public void handleSecondaryTouch() {
        if (isPlaying()) restartHideTimer();
    }

    // Shows "+0:30" or "-0:30" (the presses' total) with the chevron of its direction for a second.
    public void showSeekHint(long offset) {
        // Built on first use. Its hide callback sets seekOffset back to 0, so presses after the
        // hint has gone count afresh.
        if (seekHint == null) seekHint = new SeekHintView(binding.video, () -> seekOffset = 0);
        seekOffset += offset;
        long seconds = Math.abs(seekOffset) / 1000;
        // For example, three right presses of 10,000 ms make seekOffset 30,000, which is 30 s and
        // shows "+0:30"; a total of -90,000 shows "-1:30".
        seekHint.textView.setText(String.format(java.util.Locale.ROOT, "%s%d:%02d", seekOffset < 0 ? "-" : "+", seconds / 60, seconds % 60));
        seekHint.setVisibility(View.VISIBLE);
        (offset < 0 ? seekHint.leftChevronTask : seekHint.rightChevronTask).run();
        seekHint.removeCallbacks(seekHint.hideTask);
        // Each press pushes the hide back a full second.
        seekHint.postDelayed(seekHint.hideTask, 1000);
    }

    // D-pad: centre plays or pauses, left and right seek by the duration's step.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a disc menu is shown the D-pad moves through it (guess).
        unnamed.DiscMenuListener disc = getDiscMenuController();
        // A key that the disc menu takes goes no further.
        if (disc != null && disc.isActive() && disc.sendKey(discKey(keyCode))) return true;
        // && binds tighter than ||, so these keys work when the holder exists with native
        // playback, or whenever the web view is active.
        if (playerHolder != null && isPlayingNative() || isWebViewActive()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (isPlaying()) pause();
                else play();
                showControls();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // getTimeIncrement picks the step from the duration, and the same signed step
                // drives both the seek and the hint.
                long step = getTimeIncrement(getDuration());
                seekBy(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -step : step);
                showSeekHint(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -step : step);
                showControls();
                return true;
            }
        }
        // All other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
