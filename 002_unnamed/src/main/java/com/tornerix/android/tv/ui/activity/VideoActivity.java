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

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerSeekView;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.databinding.ActivityVideoBinding;

import unnamed.BaseVideoActivity;
import unnamed.GestureHandler;
import unnamed.MediaSourceKey;
import unnamed.PipHelper;
import unnamed.PlayerTouchListener;
import unnamed.PointerTarget;
import unnamed.SeekHintView;
import unnamed.VideoPlayerView;

/**
 * The VOD player screen: opens what its extras name (key, id, name, pic, mark) and plays it in the
 * playback service. A direct address (a local file, a pushed URL) plays at once; a site's VOD needs
 * the detail loader (PlaybackController), which is not in the build yet.
 */
public class VideoActivity extends BaseVideoActivity {
    public static int initMarker;

    public final MediaSourceKey mediaSourceKey = new MediaSourceKey();
    public final PipHelper pipHelper = new PipHelper();
    public final Runnable hideTask = this::hideControls;
    public ActivityVideoBinding binding;
    public String currentUrl;
    public boolean fullscreen = true;
    public SeekHintView seekHint;
    public boolean pipRegistered;
    public GestureHandler gestureHandler;
    // Touches go to the gestures unless a disc menu takes them as a pointer.
    public boolean useGestures;
    // What the D-pad presses of the hint on screen have seeked in all.
    public long seekOffset;
    // The picture-in-picture window's pause and play buttons (PipHelper.updateActions).
    public final BroadcastReceiver pipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.example.tv.pause".equals(intent.getAction())) pause();
            else if ("com.example.tv.play".equals(intent.getAction())) play();
        }
    };

    public static void start(Activity activity, String key, String id, String name, String pic) {
        start(activity, key, id, name, pic, null);
    }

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
        gestureHandler = new GestureHandler(this);
        binding.playerView.setOnTouchListener(new PlayerTouchListener(this, (byte) 0));
        binding.control.setOnTouchListener(new PlayerTouchListener(this, (byte) 1));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setName(getName());
    }

    public String getKey() {
        return getIntent().getStringExtra("key");
    }

    public String getId() {
        return getIntent().getStringExtra("id");
    }

    public String getName() {
        return getIntent().getStringExtra("name");
    }

    public String getMark() {
        return getIntent().getStringExtra("mark");
    }

    public String getPlayId() {
        return getIntent().getStringExtra("playId");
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

    public void playUrl(String url) {
        Result result = new Result();
        result.setUrl(url);
        startPlay(url, result, false, 30_000L, 0L, new MediaMetadata.Builder().setTitle(getName()).build());
    }

    public void startPlay(String key, Result result, boolean useParse, long timeout, long start, MediaMetadata meta) {
        currentUrl = key;
        showProgress();
        startPlayback(key, result, useParse, timeout, start, meta);
        refreshPlayer();
    }

    public void showProgress() {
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
        binding.control.postDelayed(hideTask, 5000);
    }

    public void hideControls() {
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

    @Override
    public void setPlayerMode(int mode) {
        if (mode == Player.STATE_READY) binding.infoText.setVisibility(View.GONE);
    }

    @Override
    public void onPlaybackEnded() {
        showControls();
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void setWebViewVisible(boolean visible) {
        binding.playerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onVideoSizeChanged() {
        pipHelper.updateSourceRect(this, binding.video);
    }

    @Override
    public void onTimelineChanged() {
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
        if (url != null) playUrl(url);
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
        if (isPlaying()) restartHideTimer();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (isPlaying()) pipHelper.enterPip(this, binding.playerView.getWidth(), binding.playerView.getHeight());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        if (inPip && !pipRegistered) {
            IntentFilter filter = new IntentFilter("com.example.tv.pause");
            filter.addAction("com.example.tv.play");
            ContextCompat.registerReceiver(this, pipReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else if (!inPip && pipRegistered) {
            unregisterReceiver(pipReceiver);
        }
        pipRegistered = inPip;
    }

    public PointerTarget getPointerTarget() {
        return binding.playerView.touchHelper.target;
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
        if (seekHint == null) seekHint = new SeekHintView(binding.video, () -> seekOffset = 0);
        seekOffset += offset;
        long seconds = Math.abs(seekOffset) / 1000;
        seekHint.textView.setText(String.format(java.util.Locale.ROOT, "%s%d:%02d", seekOffset < 0 ? "-" : "+", seconds / 60, seconds % 60));
        seekHint.setVisibility(View.VISIBLE);
        (offset < 0 ? seekHint.leftChevronTask : seekHint.rightChevronTask).run();
        seekHint.removeCallbacks(seekHint.hideTask);
        seekHint.postDelayed(seekHint.hideTask, 1000);
    }

    // D-pad: centre plays or pauses, left and right seek by the duration's step.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playerHolder != null && isPlayingNative() || isWebViewActive()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (isPlaying()) pause();
                else play();
                showControls();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                long step = getTimeIncrement(getDuration());
                seekBy(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -step : step);
                showSeekHint(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -step : step);
                showControls();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
