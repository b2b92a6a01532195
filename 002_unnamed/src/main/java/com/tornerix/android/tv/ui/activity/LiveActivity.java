/*
 * Keeps the shown source, group and channel both in its own fields and in LiveManager.instance
 * (lastLoaded, cachedHome, cachedGroup, cachedChannel), so that a later load returns to the
 * channel last watched. Data moves from a Config through LiveManager or the presenter into
 * setLive, then to setChannel, fetch and play. Nothing plays until registerCallbacks has taken the
 * playback service's controller, and fetch runs again at that point. The info widget, the
 * auto-hide of menu and panel, key seeks and auto refresh all run as Runnables posted through App.
 * Each one is removed before it is posted again, so only the latest one stays pending.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerSeekView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.EpgData;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.LiveSourceOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityCallback2;
import unnamed.BaseVideoActivity;
import unnamed.LiveActivityClickListener;
import unnamed.ChannelAdapter;
import unnamed.ConfigCallback;
import unnamed.ControlBinding;
import unnamed.ControlsBinding;
import unnamed.KeepCache;
import unnamed.LiveActionBinding;
import unnamed.LiveBinding;
import unnamed.LiveGestureListener;
import unnamed.LiveManager;
import unnamed.LivePresenter;
import unnamed.LiveSeekTask;
import unnamed.LiveSettings;
import unnamed.LiveTouchListener;
import unnamed.MediaSourceKey;
import unnamed.MpvScript;
import unnamed.Notify;
import unnamed.ParsedMedia;
import unnamed.ParserWebView;
import unnamed.PlayerController;
import unnamed.PlayerHolder;
import unnamed.Repository;
import unnamed.LiveDialog;
import unnamed.ResourceUtil;
import unnamed.VideoPlayerView;
import unnamed.VolumeController;

/**
 * Live TV: loads the current live config (Repository), reads the home source's list into groups
 * and channels (LivePresenter), plays the chosen channel in the playback service and moves to the
 * channel's next line on an error while "change" is on. A tap shows the menu (groups, channels,
 * the channel's guide), a double tap the control panel; the info widget shows the channel for 5 s.
 * Up and down change channel ("invert" swaps them, "across" lets them leave the group), left and
 * right change line. It is a video screen (BaseVideoActivity): the playback service and its session are its base's.
 */
public class LiveActivity extends BaseVideoActivity implements ConfigCallback {

    public static int ID;

    public LiveBinding binding;
    // The player's views (the panel's listener reads them); the base's playerHolder, its MediaController, is hidden here.
    public PlayerHolder playerHolder;
    public GestureDetector gestureDetector;
    public final Seek seek = new Seek();
    public boolean fullscreen;
    public LivePresenter presenter;
    public PlayerController controller;
    public final MediaSourceKey mediaSourceKey = new MediaSourceKey();
    // The base's seek row; the live screen shows none.
    public PlayerSeekView seekView;
    // The address playing (the base's current media).
    public String currentUrl;
    public ChannelAdapter groupAdapter;
    public ChannelAdapter channelAdapter;
    public ChannelAdapter epgAdapter;
    public Live live;
    public Group group;
    public Channel channel;
    // The live screen plays no web page: the parser stays null, so play and pause go to the controller.
    public ParserWebView parser;
    public boolean parsing;
    public VideoPlayerView renderer;
    public VolumeController volumeController;
    private final Runnable hideInfo = this::hideInfo;
    private final Runnable autoHide = this::hideAll;
    private final Runnable autoRefresh = this::autoRefresh;
    private Runnable seekTask;
    /**
     * Registered on the engine in registerCallbacks and removed in onDestroy. Every playback error
     * goes through onError, which can move the channel to its next line.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerError(PlaybackException error) {
            onError(error.getMessage());
        }
    };

    // The time a pending seek is for; 0 when none.
    public static final class Seek {
        public long time;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LiveActivity.class));
    }

    // The source whose channels are shown.
    public static Live getCurrentLive() {
        // The source LiveManager loaded last wins. Before any source has loaded, this falls back
        // to the config's home source, which may be null.
        Live live = LiveManager.instance.lastLoaded;
        return live != null ? live : Repository.instance.home;
    }

    // What apply takes after the live config has loaded: its home source.
    public static Live getPending() {
        return Repository.instance.home;
    }

    @Override
    protected ViewBinding getBinding() {
        // getBinding runs before initView, which reads playerHolder.controls, so the panel and the
        // holder must be built here.
        binding = LiveBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        LiveActionBinding panel = new LiveActionBinding(root.findViewById(R.id.change), root.findViewById(R.id.invert), root.findViewById(R.id.across), root.findViewById(R.id.next));
        // The control panel view is cast to View and wrapped with the four action views, so the
        // toggles can be reached through playerHolder.controls.panel.
        playerHolder = new PlayerHolder(root.findViewById(R.id.video), new ControlsBinding(panel, (View) binding.controlPanel));
        return binding;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // ViewModelProvider gives back the same LivePresenter for this activity across recreation,
        // so a list read that is under way keeps its observers.
        presenter = new ViewModelProvider(this).get(LivePresenter.class);
        groupAdapter = new ChannelAdapter(this, 0);
        channelAdapter = new ChannelAdapter(this, 1);
        epgAdapter = new ChannelAdapter(this, 2);
        binding.group.setLayoutManager(new LinearLayoutManager(this));
        binding.group.setAdapter(groupAdapter);
        binding.channel.setLayoutManager(new LinearLayoutManager(this));
        binding.channel.setAdapter(channelAdapter);
        binding.epg.setLayoutManager(new LinearLayoutManager(this));
        binding.epg.setAdapter(epgAdapter);
        // Only the detector is kept. LiveGestureListener receives this activity, so it can call
        // back into it.
        gestureDetector = new LiveGestureListener(this).detector;
        renderer = binding.playerView;
        volumeController = new VolumeController(this);
        // The live screen keeps its own resize mode under "scale_live", written by setScaleMode.
        // Until that is set, it uses the shared "scale" value.
        renderer.setResizeMode(Prefers.getInt("scale_live", Prefers.getInt("scale")));
        // The toggles show the saved preferences with the same defaults that onError and
        // nextChannel read: "change" and "across" on, "invert" off.
        LiveActionBinding panel = ((ControlsBinding) playerHolder.controls).panel;
        ((MaterialTextView) panel.changeText).setSelected(Prefers.getBoolean("change", true));
        ((MaterialTextView) panel.invertText).setSelected(Prefers.getBoolean("invert"));
        ((MaterialTextView) panel.acrossText).setSelected(Prefers.getBoolean("across", true));
        // Created only so getSeekView returns a view to the base. The live screen never shows it.
        seekView = new PlayerSeekView(this);
        // The base's initView runs only after the adapters, renderer, volume controller and
        // seekView are set.
        super.initView(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        // The player view gets mode 1 and the channel and guide lists get mode 0. Every touch
        // listener is given this activity.
        binding.playerView.setOnTouchListener(new LiveTouchListener(this, (byte) 1));
        binding.channel.setOnTouchListener(new LiveTouchListener(this, (byte) 0));
        binding.epg.setOnTouchListener(new LiveTouchListener(this, (byte) 0));
        ((MaterialTextView) ((ControlsBinding) playerHolder.controls).panel.lineText).setOnClickListener(v -> switchLine(true, true));
        // The control panel's buttons: one LiveActivityClickListener each, its mode picks the action.
        View root = binding.getRoot();
        // ids and modes are paired by index and both hold 20 entries. Audio and subtitle share
        // mode 11, so a change to one array must be matched in the other, or the loop reads past
        // the shorter one.
        int[] ids = {R.id.change, R.id.history, R.id.cast, R.id.decode, R.id.external, R.id.play, R.id.volumeUp, R.id.back, R.id.volumeDown,
                R.id.refresh, R.id.full, R.id.audio, R.id.subtitle, R.id.live, R.id.mute, R.id.scale, R.id.track, R.id.config, R.id.invert, R.id.across};
        byte[] modes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11, 12, 13, 14, 15, 16, 17, 18};
        for (int i = 0; i < ids.length; i++) root.findViewById(ids[i]).setOnClickListener(new LiveActivityClickListener(this, modes[i]));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The observers must be registered before any load starts. status false refreshes the
        // guide from the channel's own data and the info widget, and result always hides the
        // progress bar.
        presenter.live.observe(this, this::setLive);
        presenter.epg.observe(this, epg -> epgAdapter.setItems(epg.getList()));
        presenter.status.observe(this, loading -> {
            if (!loading && channel != null) epgAdapter.setItems(channel.getData().getList());
            if (!loading) refreshInfo();
        });
        presenter.result.observe(this, result -> {
            binding.progress.setVisibility(View.GONE);
            if (result.hasMsg()) showError(result.getMsg());
        });
        // A home source goes straight to apply. Only without one is a whole live config loaded.
        if (getPending() != null) {
            apply(getPending());
            return;
        }
        // The live config marked for boot in the live config editor, else the one in use.
        Config boot = LiveSourceOptions.findBootConfig();
        // An empty config shows a notice and loads nothing, so the screen stays without channels.
        Config config = boot != null ? boot : Repository.instance.getConfig();
        if (config.isEmpty()) {
            Notify.show(R.string.live_empty);
            return;
        }
        setConfig(config);
    }

    // A live config (the one in use, or one the config dialog gave) is loaded and its home source shown.
    @Override
    public void setConfig(Config config) {
        // The config is stored in LiveManager before load starts. The callback receives this
        // activity and the config.
        KeepCache cache = LiveManager.instance;
        cache.setConfig(config);
        cache.load(new ActivityCallback2(this, config, 2));
    }

    public boolean isUsingParser() {
        return parser != null && parsing;
    }

    public FragmentManager getSession() {
        return getSupportFragmentManager();
    }

    // The index of select_scale is the player view's resize mode; the live screen keeps its own.
    public void setScaleMode(int mode) {
        Prefers.put("scale_live", mode);
        renderer.setResizeMode(mode);
    }

    public void showLoading() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    public void onLoadError() {
        binding.progress.setVisibility(View.GONE);
    }

    // Shows the source's channels: the cached ones when it was loaded last, else reads its list.
    public void apply(Live item) {
        // A null source, for example when no home source exists, ends the loading state and shows
        // the empty notice.
        if (item == null) {
            onLoadError();
            Notify.show(R.string.live_empty);
            return;
        }
        KeepCache cache = LiveManager.instance;
        // The cached object is reused only when no refresh is pending, the source equals
        // lastLoaded and it has groups. autoRefresh sets pendingRefresh, so a refresh always reads
        // the list again.
        if (!LiveSettings.instance.pendingRefresh && item.equals(cache.lastLoaded) && !cache.lastLoaded.getGroups().isEmpty()) {
            setLive(cache.lastLoaded);
            return;
        }
        // Clearing the flag before the read means one refresh request causes exactly one read.
        LiveSettings.instance.pendingRefresh = false;
        showLoading();
        presenter.getLive(item);
    }

    // The source changes: it becomes the config's home and its channels are read.
    public void changeSite(Live item) {
        Repository.instance.replace(Repository.instance.getConfig(), item, true);
        KeepCache cache = LiveManager.instance;
        // With the cached group and channel cleared, setLive starts from the new source's kept
        // channel and not from one found in the old source.
        cache.cachedGroup = null;
        cache.cachedChannel = null;
        apply(item);
    }

    private void setLive(Live item) {
        binding.progress.setVisibility(View.GONE);
        // A source without groups leaves the screen as it was and schedules no further auto
        // refresh.
        if (item.getGroups().isEmpty()) {
            Notify.show(R.string.live_empty);
            return;
        }
        KeepCache cache = LiveManager.instance;
        // again is true only when the presenter delivers the very Live object already on screen.
        boolean again = item == live;
        cache.lastLoaded = item;
        cache.cachedHome = item;
        live = item;
        groupAdapter.setItems(item.getGroups());
        // The start channel is the cached channel when its group belongs to this source. Otherwise
        // it is the channel kept under the source's saved name, or the first channel.
        Channel start = cache.cachedChannel != null && item.getGroups().contains(cache.cachedChannel.getGroup()) ? cache.cachedChannel : find(item, item.getKeep());
        setGroup(start.getGroup());
        // The shown source's list read again (auto refresh) keeps its channel, or the programme it plays back, playing.
        if (!again || channel == null || !start.getName().equals(channel.getName())) setChannel(start);
        // The guide is requested only when the source names an EPG address. Its result fills
        // epgAdapter through the epg observer.
        if (!item.getEpg().isEmpty()) presenter.getEpg(item);
        // Every list that reaches this point re-arms the refresh timer. This keeps the periodic
        // chain going from one read to the next.
        scheduleRefresh();
    }

    // The config's auto refresh (live config editor): the shown source's list is read again on its period while this
    // screen shows it.
    private void scheduleRefresh() {
        // Removing first means onStart and setLive never leave two refreshes pending. Without a
        // shown source, or with auto refresh off in the config, nothing is posted.
        App.removeCallbacks(autoRefresh);
        LiveSourceOptions options = LiveSourceOptions.from(Repository.instance.getConfig());
        if (live != null && options.isConfigured() && options.isAutoRefresh()) App.post(autoRefresh, options.getRefreshMillis());
    }

    private void autoRefresh() {
        LiveSettings.instance.pendingRefresh = true;
        apply(live);
    }

    @Override
    public void onStart() {
        super.onStart();
        scheduleRefresh();
    }

    @Override
    public void onStop() {
        // No refresh fires while the screen is hidden. onStart arms it again.
        App.removeCallbacks(autoRefresh);
        super.onStop();
    }

    // The kept channel of that name, else the first one.
    private static Channel find(Live item, String name) {
        // Groups are searched in order, and the first channel whose name matches wins. If no name
        // matches, for example when nothing was kept yet, the first channel of the first group is
        // used.
        for (Group group : item.getGroups()) for (Channel channel : group.getChannel()) if (channel.getName().equals(name)) return channel;
        return item.getGroups().get(0).getChannel().get(0);
    }

    private void setGroup(Group item) {
        group = item;
        // Choosing a group only swaps the channel list. The playing channel stays until a channel
        // is chosen.
        groupAdapter.setSelected(item);
        channelAdapter.setItems(item.getChannel());
    }

    /**
     * kind 0 is a group and kind 1 a channel. Any other kind is a programme, played back from its
     * start because TIME_UNSET becomes 0 in play.
     */
    public void onItemClick(int kind, Object item) {
        resetAutoHide();
        if (kind == 0) setGroup((Group) item);
        else if (kind == 1) setChannel((Channel) item);
        else onEpgClick((EpgData) item, C.TIME_UNSET);
    }

    // A long press on a channel plays it on its next line (guess).
    public boolean onChannelLongClick(Channel item) {
        // A different channel is first set, which plays its current line. switchLine then moves on
        // and plays again, while a one-line channel keeps its first playback.
        if (item != channel) setChannel(item);
        switchLine(true, true);
        return true;
    }

    public void setChannel(Channel item) {
        if (item == null) return;
        KeepCache cache = LiveManager.instance;
        // Recording the channel in LiveManager lets setLive return to it after a refresh or a
        // reopen.
        cache.cachedGroup = item.getGroup();
        cache.cachedChannel = item;
        channel = item;
        channelAdapter.setSelected(item);
        epgAdapter.setItems(item.getData().getList());
        binding.widget.setVisibility(View.VISIBLE);
        // The pending hide is removed before the new one is posted, so the 5 s always counts from
        // the latest channel change.
        App.removeCallbacks(hideInfo);
        App.post(hideInfo, 5000);
        refreshInfo();
        fetch(C.TIME_UNSET);
    }

    // Plays the channel's line in use; the channel is kept as the source's last one.
    public void fetch(long position) {
        if (channel == null) return;
        // The name is saved on the source, so the next load starts here through find.
        live.setKeep(channel.getName());
        live.save();
        // Clearing every selection ends catch-up mode. After this, playingBack is false and left
        // and right change lines again.
        for (EpgData item : channel.getData().getList()) item.setSelected(false);
        play(channel.getUrl(), position);
    }

    // Plays the programme back from the channel's catch-up source.
    public void fetchEpg(EpgData item, long position) {
        if (channel == null) return;
        // Only the address comes from the channel here. Marking the programme is left to
        // onEpgClick.
        play(channel.getCatchupUrl(item), position);
    }

    /**
     * A selected programme is played again at the position. Otherwise only a channel with catch-up
     * or an RTSP line plays it back.
     */
    public boolean onEpgClick(EpgData item, long position) {
        if (channel == null) return false;
        // An already selected programme plays from position. Coming from onItemClick that is
        // TIME_UNSET, so it restarts at 0.
        if (item.isSelected()) {
            fetchEpg(item, position);
            return true;
        }
        // Without catch-up or an RTSP line, nothing plays and false goes back to the caller.
        if (!channel.hasCatchup() && !channel.isRtsp()) return false;
        binding.title.setText(getString(R.string.detail_title, channel.getShow(), item.getTitle()));
        Notify.show(getString(R.string.play_ready, item.getTitle()));
        selectEpg(item);
        fetchEpg(item, C.TIME_UNSET);
        return true;
    }

    private void selectEpg(EpgData item) {
        // Selection is compared by identity, so exactly one programme stays selected.
        for (EpgData data : channel.getData().getList()) data.setSelected(data == item);
        epgAdapter.notifyDataSetChanged();
    }

    // A channel with one line stays; show also brings up the info widget for 5 s.
    public void switchLine(boolean next, boolean show) {
        // The line moves inside the channel. refreshInfo and fetch then show and play the new
        // line.
        if (channel == null || channel.isOnly()) return;
        channel.switchLine(next);
        if (show) {
            binding.widget.setVisibility(View.VISIBLE);
            App.removeCallbacks(hideInfo);
            App.post(hideInfo, 5000);
        }
        refreshInfo();
        fetch(C.TIME_UNSET);
    }

    // Moves to the next line when "change" is on and the channel has one after this.
    public void onError(String msg) {
        showError(msg);
        // A failing line moves to the next one until isLast holds. The moves stop there without
        // wrapping, so repeated errors never cycle forever.
        if (Prefers.getBoolean("change", true) && channel != null && !channel.isLast()) switchLine(true, true);
    }

    @Override
    public void showError(String msg) {
        // A null message still shows a notice, with empty text.
        Notify.show(msg == null ? "" : msg);
    }

    private void play(String url, long position) {
        // Before registerCallbacks the controller is null and nothing plays. registerCallbacks
        // calls fetch again once it is set.
        if (controller == null) return;
        // The source's headers are copied first. A non-empty UA or Referer then replaces an entry
        // under the same exact key.
        Map<String, String> headers = new HashMap<>(live.getHeader());
        if (!live.getUa().isEmpty()) headers.put("User-Agent", live.getUa());
        if (!live.getReferer().isEmpty()) headers.put("Referer", live.getReferer());
        currentUrl = url;
        controller.source = new ParsedMedia(url, url, headers, null, false);
        // TIME_UNSET means from the start, so position 0 is passed.
        controller.start(10000, position == C.TIME_UNSET ? 0 : position, true);
    }

    /**
     * Catch-up is on while any of the channel's programmes is selected. Without a controller, it
     * counts as off.
     */
    private boolean playingBack() {
        if (channel == null || controller == null) return false;
        for (EpgData item : channel.getData().getList()) if (item.isSelected()) return true;
        return false;
    }

    // While a programme plays back, left and right add up a seek that runs 0.5 s after the last key.
    private void seekLater(long delta) {
        // The first key starts from the player's position. Later keys add to it. Example: 60 000
        // ms, then right, right, left gives 70 000, and a total below zero is held at 0.
        if (seek.time == 0) seek.time = controller.getPosition();
        seek.time = Math.max(0, seek.time + delta);
        // Only the latest task stays posted, so one seek runs 0.5 s after the last key.
        App.removeCallbacks(seekTask);
        App.post(seekTask = new LiveSeekTask(this, seek.time, 0), 500);
    }

    public void seekTo(long position) {
        // The seek goes straight to the engine and does nothing before the controller exists.
        if (controller != null) controller.engine.seekTo(position);
    }

    private void refreshInfo() {
        if (channel == null) return;
        binding.name.setText(channel.getShow());
        binding.line.setText(getString(R.string.live_line_text, channel.getLine() + 1, channel.getUrls().size()));
        // The title is the programme at the current time, or empty when the guide has none.
        EpgData now = channel.getData().getNow(System.currentTimeMillis());
        binding.title.setText(now == null ? "" : now.getTitle());
    }

    private void hideInfo() {
        binding.widget.setVisibility(View.GONE);
    }

    private LinearLayoutCompat menu() {
        return (LinearLayoutCompat) ((ControlBinding) binding.menu).container;
    }

    public void showMenu() {
        hidePanel();
        menu().setVisibility(View.VISIBLE);
        // Focus goes to the channel list, so the D-pad moves through channels while the menu is
        // open.
        binding.channel.requestFocus();
    }

    public void hideMenu() {
        menu().setVisibility(View.GONE);
    }

    public void closeMenu() {
        hideMenu();
    }

    public void showPanel() {
        // The menu and the panel are never shown together. Each one hides the other.
        hideMenu();
        ((LinearLayoutCompat) binding.controlPanel).setVisibility(View.VISIBLE);
        ((MaterialTextView) ((ControlsBinding) playerHolder.controls).panel.lineText).requestFocus();
        // Opening the panel starts the 5 s auto hide.
        resetAutoHide();
    }

    public void hidePanel() {
        ((LinearLayoutCompat) binding.controlPanel).setVisibility(View.GONE);
    }

    public void hideControls() {
        hidePanel();
    }

    private void hideAll() {
        hideMenu();
        hidePanel();
    }

    // The menu and the panel hide after 5 s without a touch.
    public void resetAutoHide() {
        App.removeCallbacks(autoHide);
        App.post(autoHide, 5000);
    }

    public void onTouchUp() {
        resetAutoHide();
    }

    public void refreshLayout() {
        groupAdapter.notifyDataSetChanged();
        channelAdapter.notifyDataSetChanged();
        epgAdapter.notifyDataSetChanged();
    }

    // The player's padding outside fullscreen; top adds it above as well.
    public void applyPadding(View view, boolean top) {
        // 16 dp is turned into pixels. Without top, the upper padding is 0.
        int padding = ResourceUtil.dp(this, 16);
        view.setPadding(padding, top ? padding : 0, padding, padding);
    }

    // The next or previous channel: "invert" swaps the keys, "across" moves into the next group.
    private void nextChannel(boolean down) {
        if (channel == null) return;
        // With "invert" on, up moves forward in the list and down moves back.
        if (Prefers.getBoolean("invert")) down = !down;
        List<Channel> list = group.getChannel();
        // Example: in a group of 5 channels, down from index 4 gives 5, which falls outside the
        // list, so the group step below runs.
        int index = list.indexOf(channel) + (down ? 1 : -1);
        if (index >= 0 && index < list.size()) {
            setChannel(list.get(index));
            return;
        }
        List<Group> groups = live.getGroups();
        Group next = group;
        // Adding size − 1 in place of subtracting 1 keeps the index non-negative: up from group 0
        // of 4 gives (0 + 3) % 4 = 3. With "across" off, the group stays the same and its channels
        // wrap around.
        if (Prefers.getBoolean("across", true)) next = groups.get((groups.indexOf(group) + (down ? 1 : groups.size() - 1)) % groups.size());
        setGroup(next);
        // Moving down lands on the first channel of the group, and moving up on its last.
        setChannel(down ? next.getChannel().get(0) : next.getChannel().get(next.getChannel().size() - 1));
    }

    private boolean menuShown() {
        return menu().getVisibility() == View.VISIBLE || ((LinearLayoutCompat) binding.controlPanel).getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key releases, and every key while the menu or panel shows, take the normal route for
        // focus moves. A key pressed while either shows restarts the auto hide.
        if (event.getAction() != KeyEvent.ACTION_DOWN || menuShown()) {
            if (menuShown()) resetAutoHide();
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                nextChannel(false);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                nextChannel(true);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // During catch-up, left and right seek 10 s. Otherwise they change line.
                if (playingBack()) seekLater(-10000);
                else switchLine(false, true);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (playingBack()) seekLater(10000);
                else switchLine(true, true);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showMenu();
                resetAutoHide();
                return true;
            case KeyEvent.KEYCODE_MENU:
                showPanel();
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu or panel. Only with none open does the screen close.
        if (menuShown()) hideAll();
        else super.onBackPressed();
    }

    // Once per connection to the playback service: the channel plays in its player.
    @Override
    public void registerCallbacks() {
        // The controller belongs to the playback service. The channel chosen before the connection
        // plays from its start.
        controller = playbackService.playerController;
        controller.engine.addListener(playerListener);
        attachPlayer(controller.engine);
        if (channel != null) fetch(C.TIME_UNSET);
    }

    // A script button of the playback row runs its command in the live player; a disabled one does nothing.
    @Override
    public void runScript(MpvScript script) {
        if (controller != null && script.enabled) controller.runCommand(script.command);
    }

    @Override
    public void onDestroy() {
        // autoRefresh was already removed in onStop. Stopping playback keeps live audio from going
        // on after the screen.
        App.removeCallbacks(hideInfo, autoHide, seekTask);
        if (controller != null) {
            controller.engine.removeListener(playerListener);
            controller.stopPlayback();
        }
        super.onDestroy();
    }

    // What the base asks of a video screen; the live screen has no web page, seek row or timeline of its own.
    @Override
    public boolean isFullscreenAllowed() {
        return true;
    }

    @Override
    public void setPlayerMode(int mode) {
    }

    @Override
    public void onPlaybackEnded() {
    }

    @Override
    public String getCurrentUrl() {
        // Set by play on every line or programme change, and null before the first one.
        return currentUrl;
    }

    @Override
    public void setWebViewVisible(boolean visible) {
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void onTimelineChanged() {
    }

    @Override
    public VideoPlayerView getPlayerView() {
        return binding.playerView;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
    }

    @Override
    public void refreshPlayer() {
    }

    @Override
    public MediaSourceKey getMediaSourceKey() {
        return mediaSourceKey;
    }

    @Override
    public void setFullscreenFlag(boolean flag) {
    }

    @Override
    public PlayerSeekView getSeekView() {
        // The view from initView, never attached to this layout.
        return seekView;
    }

    @Override
    public void showControls() {
        // The base's request for controls opens the control panel, which also starts its auto
        // hide.
        showPanel();
    }
}
