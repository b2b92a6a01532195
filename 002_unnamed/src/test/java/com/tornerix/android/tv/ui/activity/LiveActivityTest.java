/*
 * Robolectric tests drive the live TV screen against a loopback HttpServer that serves a live
 * config, an M3U list, an XMLTV guide and two stream paths. Every handler records the requested
 * path in paths, so tests can check what the loader and the player fetched. setUp builds the
 * config and binds a PlaybackService into the shadow application before each test. tearDown
 * destroys the screen and the service, stops the server and resets the shared Repository,
 * LiveManager and LiveSettings singletons, so no state carries into the next test. start() and
 * startClip() build the activity and wait until its channel list or its player tracks are ready,
 * and the static castOnLoopback and appDevice helpers set up cast targets on loopback addresses.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;


import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.C;

import com.github.ralmelia.utils.Prefers;
import com.sun.net.httpserver.HttpServer;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.EpgData;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.service.PlaybackService;

import org.junit.After;
import org.junit.Before;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.service.DLNACastService;

import java.net.URL;
import java.net.URLDecoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;

import unnamed.DeviceDialogTest;
import unnamed.HistorySync;
import unnamed.PlaybackProcessor;
import unnamed.SubtitleDialogFragment;
import unnamed.TrackPanel;
import unnamed.BaseHolder;
import unnamed.ChannelAdapter;
import unnamed.ConfigServer;
import unnamed.LiveCallbackConsumer;
import unnamed.LiveDialog;
import unnamed.LiveGestureListener;
import unnamed.LiveManager;
import unnamed.LiveSeekTask;
import unnamed.LiveSettings;
import unnamed.LiveTouchListener;
import unnamed.ParseException;
import unnamed.PlaybackBinder;
import unnamed.Repository;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Server handler threads append to this list while the test thread reads it with contains and
     * streams, so a copy-on-write list is used to avoid ConcurrentModificationException.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;
    private ServiceController<PlaybackService> service;
    private ActivityController<LiveActivity> screen;

    /**
     * Registers a fixed status and body for a path. HttpServer matches contexts by prefix, so a
     * request with a query string still reaches this handler. The full request URI, query
     * included, is recorded, so a check such as contains("/one-b.ts") only matches requests that
     * have no query.
     */
    private void serve(String path, int code, String body) {
        server.createContext(path, exchange -> {
            paths.add(exchange.getRequestURI().toString());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so multi-byte bodies
            // are not cut short. With HttpServer, a length of 0 means a chunked response, so an
            // empty body is sent chunked.
            exchange.sendResponseHeaders(code, bytes.length);
            // Closing the response body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    // A live config with one source: two groups (News: One with two lines, the first missing, and
    // catch-up; Sport: Two) and an XMLTV guide of two programmes of One today, in UTC.
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default. The
        // server listens only on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // One live named "TV" points to the M3U list and the XMLTV guide, with the UTC time zone
        // and user agent "tv-test". The share test later reads that user agent back as a
        // User-Agent header.
        serve("/live.json", 200, "{\"lives\":[{\"name\":\"TV\",\"url\":\"" + base + "/tv.m3u\",\"epg\":\"" + base + "/epg.xml\",\"timeZone\":\"UTC\",\"ua\":\"tv-test\"}]}");
        // The first One entry carries tvg-id "one", which ties it to the guide, and an append
        // catch-up source whose pattern formats the programme begin time as yyyyMMddHHmmss. The
        // second One line has no catch-up. /two.ts has no context on the server.
        serve("/tv.m3u", 200, "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\" catchup=\"append\" catchup-source=\"?seek=${(b)yyyyMMddHHmmss}\",One\n"
                + base + "/one-a.ts\n#EXTINF:-1 group-title=\"News\",One\n" + base + "/one-b.ts\n#EXTINF:-1 group-title=\"Sport\",Two\n" + base + "/two.ts\n");
        // The programmes are listed Night first and then Early, so an ordered guide shows that the
        // loader sorted them by start time, not by file order.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        serve("/epg.xml", 200, "<?xml version=\"1.0\"?><tv><channel id=\"one\"><display-name>One</display-name></channel>"
                + "<programme channel=\"one\" start=\"" + day + "010000\" stop=\"" + day + "020000\"><title>Night</title></programme>"
                + "<programme channel=\"one\" start=\"" + day + "000000\" stop=\"" + day + "010000\"><title>Early</title></programme></tv>");
        // Both One lines answer 200 with a body that is not media, so the player fails on each of
        // them and line switching can be observed.
        serve("/one-a.ts", 200, "not a stream");
        serve("/one-b.ts", 200, "not a stream");
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // The service is created here and registered with the shadow application, so the
        // activity's bindService for PlaybackService receives a PlaybackBinder over this same
        // instance.
        service = Robolectric.buildService(PlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), new PlaybackBinder(service.get()));
        Repository.instance.clear();
        // The repository is cleared first, so the config set here is the only live config the
        // screen can load.
        Repository.instance.setConfig(Config.find(base + "/live.json", 1));
        // The database outlives a test: the source starts without a kept channel.
        Live tv = new Live();
        tv.setName("TV");
        tv.save();
    }

    @After
    public void tearDown() {
        // screen stays null in tests that never build a LiveActivity.
        if (screen != null) screen.destroy();
        service.destroy();
        server.stop(0);
        Repository.instance.clear();
        Repository.instance.setConfig(null);
        // The chained assignment nulls both lastLoaded and cachedHome. These singletons outlive
        // the activity, so they are cleared for every test to start without a cached list.
        LiveManager.instance.lastLoaded = LiveManager.instance.cachedHome = null;
        LiveManager.instance.cachedGroup = null;
        LiveManager.instance.cachedChannel = null;
        LiveSettings.instance.pendingRefresh = false;
    }

    /**
     * setup() runs create, start and resume. The helper then waits until the first channel exists
     * and its guide holds both programmes, which means the list and the EPG have both loaded.
     */
    private LiveActivity start() throws Exception {
        screen = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity activity = screen.get();
        ConfigServer.await(() -> activity.channel != null && activity.channel.getData().getList().size() == 2);
        return activity;
    }

    @Test
    public void homeOpensTheLiveScreen() {
        // The privacy flag is set before the home screen is built, so the test only checks that
        // the live button starts LiveActivity.
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.live).performClick();
        // getNextStartedActivity consumes the intent that the shadow recorded.
        assertEquals(LiveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aListAnotherAppViewsBecomesTheLiveConfigAndPlaysInTheLiveScreen() throws Exception {
        Prefers.put("privacy_agreed_v1", true);
        ActivityController<HomeActivity> home = null;
        try {
            // An ACTION_VIEW intent for the served M3U with the audio/x-mpegurl type, as another
            // app would send it.
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(base + "/tv.m3u"), "audio/x-mpegurl");
            // Android picks the screen by the manifest's filters.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
            assertEquals(HomeActivity.class.getName(), info.activityInfo.name);
            home = Robolectric.buildActivity(HomeActivity.class, view.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
            // The list's path becomes the live config off the main thread; then HomeActions opens the live screen.
            HomeActivity activity = home.get();
            // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity
            // call that follows still returns it.
            ConfigServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
            // The home screen stays open after it hands off to the live screen.
            assertFalse(activity.isFinishing());
            screen = Robolectric.buildActivity(LiveActivity.class, started).setup();
            LiveActivity live = screen.get();
            ConfigServer.await(() -> live.channel != null);
            // The viewed list's URL becomes the live config URL itself, so channel One comes
            // straight from tv.m3u.
            assertEquals(base + "/tv.m3u", Repository.instance.getConfig().getUrl());
            assertEquals("One", live.channel.getName());
            assertEquals(base + "/one-a.ts", live.controller.getMediaUrl());
        } finally {
            if (home != null) home.destroy();
            // The config stored for tv.m3u is deleted and the privacy flag reset even if an
            // assertion fails, because the database and preferences outlive the test.
            Config.find(base + "/tv.m3u", 1).delete();
            Prefers.put("privacy_agreed_v1", false);
        }
    }

    @Test
    public void loadsGroupsAndChannelsPlaysTheFirstAndMovesToTheNextLineOnAnError() throws Exception {
        // "change" turns on moving to the next line when playback fails.
        Prefers.put("change", true);
        LiveActivity activity = start();
        assertEquals(2, activity.groupAdapter.getItemCount());
        assertEquals("News", activity.group.getName());
        assertEquals("One", activity.channel.getName());
        // The name label joins the channel number and name: "1 One".
        assertEquals("1 One", activity.binding.name.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.widget.getVisibility());
        // The guide is sorted by start time and mapped by tvg-id.
        assertEquals("Early", activity.channel.getData().getList().get(0).getTitle());
        assertEquals(2, activity.epgAdapter.getItemCount());
        // one-a.ts is no stream: "change" is on by default, so line 2 plays; it fails too, but it is the last line.
        // The player's load retries wait on the looper's clock: let it move a second at a time.
        for (int i = 0; i < 12 && !paths.contains("/one-b.ts"); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ConfigServer.await(() -> paths.contains("/one-b.ts"));
        }
        assertTrue(paths.contains("/one-a.ts"));
        assertEquals(1, activity.channel.getLine());
        assertEquals("Line 2/2", activity.binding.line.getText().toString());
        assertEquals(base + "/one-b.ts", activity.controller.getMediaUrl());
        // Playing One made it the kept channel of source "TV", which setUp saved with no kept
        // channel.
        assertEquals("One", Live.find("TV").getKeep());

        // A channel click plays it; with "change" off an error keeps the line.
        Prefers.put("change", false);
        // Group 1 is Sport, and its only channel is Two.
        Channel two = activity.live.getGroups().get(1).getChannel().get(0);
        activity.onItemClick(1, two);
        assertEquals(base + "/two.ts", activity.controller.getMediaUrl());
        // The error is raised directly rather than waiting on /two.ts, which has no handler on the
        // server.
        activity.onError("gone");
        assertEquals(0, two.getLine());
        Prefers.put("change", true);
    }

    @Test
    public void guideClickPlaysTheProgrammeBackFromTheCatchupSource() throws Exception {
        LiveActivity activity = start();
        // After sorting, index 1 is Night, 01:00 to 02:00.
        EpgData night = activity.channel.getData().getList().get(1);
        activity.onItemClick(2, night);
        assertTrue(night.isSelected());
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        // With catchup="append", the begin time is formatted with the source's yyyyMMddHHmmss
        // pattern and appended to the line URL. Night starts at 01:00, so the URL ends in "?seek="
        // followed by today's yyyyMMdd and "010000".
        String url = activity.channel.getUrl() + "?seek=" + day + "010000";
        assertEquals(url, activity.controller.getMediaUrl());
        // A programme played back shows the channel label and the programme title joined by " · ".
        assertEquals("1 One · Night", activity.binding.title.getText().toString());
        // Playing back, right seeks 10 s on after 0.5 s; LiveSeekTask clears the pending time.
        new LiveSeekTask(activity, 0, 0).run();
        assertEquals(0, activity.seek.time);
        // A channel without catch-up or RTSP does not play its programmes back.
        Channel two = activity.live.getGroups().get(1).getChannel().get(0);
        activity.onItemClick(1, two);
        // onEpgClick returns false for Two because it has no catch-up source, and the playing URL
        // stays on two.ts.
        assertFalse(activity.onEpgClick(new EpgData("x", 0, 1), C.TIME_UNSET));
        assertEquals(base + "/two.ts", activity.controller.getMediaUrl());
    }

    @Test
    public void tapsShowTheMenuOrThePanelAndTouchHandsOnToTheDetector() throws Exception {
        // With "change" off, the failing one-a.ts does not move the line, so only the panel action
        // and the long press change it.
        Prefers.put("change", false);
        LiveActivity activity = start();
        LiveGestureListener gestures = new LiveGestureListener(activity);
        View menu = activity.findViewById(R.id.container);
        View panel = activity.findViewById(R.id.controlPanel);
        // Tap handling ignores the event here, so null is passed. A single tap shows the menu. The
        // first double tap hides the menu and leaves the panel hidden, the second shows the panel,
        // and a single tap then hides the panel.
        gestures.onSingleTapConfirmed(null);
        assertEquals(View.VISIBLE, menu.getVisibility());
        gestures.onDoubleTap(null);
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        gestures.onDoubleTap(null);
        assertEquals(View.VISIBLE, panel.getVisibility());
        gestures.onSingleTapConfirmed(null);
        assertEquals(View.GONE, panel.getVisibility());
        // The arguments are downTime 0, eventTime 0, ACTION_UP, x 0, y 0 and metaState 0.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        // A false result means the listener did not consume the event, so it still reaches the
        // view's own handling.
        assertFalse(new LiveTouchListener(activity, (byte) 0).onTouch(menu, up));
        // The panel's line action plays the channel's other line.
        activity.findViewById(R.id.next).performClick();
        assertEquals(1, activity.channel.getLine());
        assertEquals(base + "/one-b.ts", activity.controller.getMediaUrl());
        // A long press on a channel row plays that channel on its next line (wrapping to the first).
        ChannelAdapter.Holder row = activity.channelAdapter.createViewHolder(activity.binding.channel, 0);
        activity.channelAdapter.bindViewHolder(row, 0);
        row.itemView.performLongClick();
        assertEquals(0, activity.channel.getLine());
        assertEquals(base + "/one-a.ts", activity.controller.getMediaUrl());
        Prefers.put("change", true);
    }

    @Test
    public void liveResultsPublishTheSourceAnErrorOrAnEmptyGuide() throws Exception {
        LiveActivity activity = start();
        // A ParseException publishes its message as the result message and resets the saved
        // position to C.TIME_UNSET.
        new LiveCallbackConsumer(activity.presenter, 1).accept(new ParseException("No channel"));
        assertEquals("No channel", activity.presenter.result.getValue().getMsg());
        assertEquals(C.TIME_UNSET, activity.presenter.position);
        // An IOException leaves the published live with an empty group list.
        new LiveCallbackConsumer(activity.presenter, 1).accept(new java.io.IOException());
        assertTrue(activity.presenter.live.getValue().getGroups().isEmpty());
        // A null result on this consumer empties the guide adapter but still publishes a status
        // value.
        new LiveCallbackConsumer(activity.presenter, 3).accept(null);
        assertEquals(0, activity.epgAdapter.getItemCount());
        assertNotNull(activity.presenter.status.getValue());
    }

    @Test
    public void theScreenStartsOnTheBootConfigAndReadsItsListAgainOnItsPeriod() throws Exception {
        // These contexts are added to a server that is already running, which HttpServer allows.
        serve("/boot.json", 200, "{\"lives\":[{\"name\":\"Boot\",\"url\":\"" + base + "/boot.m3u\"}]}");
        serve("/boot.m3u", 200, "#EXTM3U\n#EXTINF:-1 group-title=\"Music\",Three\n" + base + "/three.ts\n");
        // A config whose home source is marked for boot (the live list's switch), saved in the live config editor with
        // a refresh every minute.
        Config boot = Config.find(base + "/boot.json", 1);
        // The config's home is the source "Boot", and that source is marked for boot as well, so
        // the screen should open on it rather than on the repository's live.json.
        boot.setHome("Boot");
        boot.save();
        Live source = new Live();
        source.setName("Boot");
        source.boot(true).save();
        try {
            LiveConfigEditActivity edit = Robolectric.buildActivity(LiveConfigEditActivity.class, new Intent().putExtra("id", boot.getId())).setup().get();
            // Picking the interval dialog's first item sets the one-minute refresh before the
            // config is saved.
            edit.binding.interval.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            edit.binding.save.performClick();
            screen = Robolectric.buildActivity(LiveActivity.class).setup();
            LiveActivity activity = screen.get();
            ConfigServer.await(() -> activity.channel != null);
            assertEquals("Boot", activity.live.getName());
            // On start the boot list is read exactly once.
            assertEquals(1, paths.stream().filter("/boot.m3u"::equals).count());
            // The player's source and the shown group are captured so that object identity can be
            // compared after the refresh.
            Object playing = activity.controller.source;
            Object shown = activity.group;
            // Moving the main looper a minute forward fires the periodic refresh. The test then
            // waits until the shown group has been replaced by the reread list.
            ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
            ConfigServer.await(() -> activity.group != shown);
            assertEquals(2, paths.stream().filter("/boot.m3u"::equals).count());
            assertEquals("Three", activity.channel.getName());
            // The channel plays on: the list read again doesn't start it again.
            assertSame(playing, activity.controller.source);
        } finally {
            // The boot config is deleted and the Boot source's boot flag cleared even on failure,
            // because the database persists across tests.
            Config.find(base + "/boot.json", 1).delete();
            Live.find("Boot").boot(false).save();
        }
    }

    @Test
    public void liveListSwitchesBootAndShowsThePickedSource() throws Exception {
        // This config has two lives. TV reuses tv.m3u and Radio gets its own one-channel list.
        serve("/two.json", 200, "{\"lives\":[{\"name\":\"TV\",\"url\":\"" + base + "/tv.m3u\"},{\"name\":\"Radio\",\"url\":\"" + base + "/radio.m3u\"}]}");
        serve("/radio.m3u", 200, "#EXTM3U\n#EXTINF:-1 group-title=\"Music\",Three\n" + base + "/three.ts\n");
        Repository.instance.setConfig(Config.find(base + "/two.json", 1));
        LiveActivity activity = start();
        // The control panel's Sources button (LiveActivityClickListener mode 12) opens the live list.
        activity.findViewById(R.id.live).performClick();
        // The looper is idled so the dialog's fragment transaction commits before the fragments
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is the last fragment added to the session.
        LiveDialog dialog = (LiveDialog) activity.getSession().getFragments().get(activity.getSession().getFragments().size() - 1);
        assertEquals(2, dialog.adapter.getItemCount());
        BaseHolder row = dialog.adapter.createViewHolder(dialog.binding.recycler, 0);
        // Position 1 is Radio.
        dialog.adapter.bindViewHolder(row, 1);
        // The list shows each source's boot and pass actions.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.boot).getVisibility());
        row.itemView.findViewById(R.id.boot).performClick();
        assertTrue(Live.find("Radio").isBoot());
        // Clicking the row's text switches the source. The switch completes asynchronously, so the
        // test waits for the activity's live to become Radio.
        row.itemView.findViewById(R.id.text).performClick();
        ConfigServer.await(() -> activity.live != null && "Radio".equals(activity.live.getName()));
        // Switching stores Radio as the config's home and dismisses the dialog.
        assertEquals("Radio", Repository.instance.getConfig().getHome());
        assertFalse(dialog.isAdded());
        // Radio's boot flag is cleared, so the database carries no boot source into other tests.
        Live.find("Radio").boot(false).save();
    }

    // The panel's share (mode 4, ActionClickListener2 kind 7) hands the playing address to another app with its request
    // headers, and marks the screen busy.
    @Test
    public void theShareHandsThePlayingAddressOnWithItsHeaders() throws Exception {
        LiveActivity activity = start();
        activity.findViewById(R.id.external).performClick();
        // The player may change line (one-a.ts is no stream) on its own thread while the share reads the address.
        String before = activity.controller.getUrl();
        ((AlertDialog) shown(activity, PlaybackProcessor.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Either address is accepted, because the line may have switched between the click and the
        // confirmation.
        assertTrue(java.util.Arrays.asList(before, activity.controller.getUrl()).contains(send.getStringExtra(Intent.EXTRA_TEXT)));
        // The user agent comes from the live config's "ua", so it reaches the receiving app as a
        // User-Agent header.
        assertEquals("tv-test", send.getBundleExtra("extra_headers").getString("User-Agent"));
        // suspended shows that the screen was marked busy after handing playback off.
        assertTrue(activity.suspended);
    }

    // The live screen playing one channel, a loopback WAV, with its tracks known.
    private LiveActivity startClip() throws Exception {
        byte[] wav = VideoActivityTest.wav();
        server.createContext("/clip.wav", exchange -> ConfigServer.reply(exchange, wav));
        serve("/clip.m3u", 200, "#EXTM3U\n#EXTINF:-1 group-title=\"Music\",Clip\n" + base + "/clip.wav\n");
        // As with a viewed list, the config URL is the M3U itself, so its single channel Clip
        // plays.
        Repository.instance.setConfig(Config.find(base + "/clip.m3u", 1));
        screen = Robolectric.buildActivity(LiveActivity.class).setup();
        LiveActivity activity = screen.get();
        // The wait ends only when the player engine reports track groups, so the track dialogs
        // have tracks to list.
        ConfigServer.await(() -> activity.controller != null && !activity.controller.engine.getCurrentTracks().getGroups().isEmpty());
        return activity;
    }

    /**
     * Idles the main looper so pending fragment transactions commit, then returns the first
     * session fragment of the given type, or null if there is none.
     */
    private static <T> T shown(LiveActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSession().getFragments()) if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    @Test
    public void theLiveScreensTrackDialogsWorkOnItsPlayer() throws Exception {
        LiveActivity activity = startClip();
        // Tracks (mode 15): the playing audio track and "Off".
        activity.findViewById(R.id.track).performClick();
        TrackPanel tracks = shown(activity, TrackPanel.class);
        assertEquals(2, ((AlertDialog) tracks.getDialog()).getListView().getCount());
        tracks.dismiss();
        // Audio (mode 11): the track dialog lists the playing track.
        activity.findViewById(R.id.audio).performClick();
        assertEquals(1, shown(activity, SubtitleDialogFragment.class).adapter.getItemCount());
        shown(activity, SubtitleDialogFragment.class).dismiss();
    }

    // The cast dialog's networks are this machine's loopback (device_ip): the app devices' scan (proxy_port) and a
    // DLNA service on the loopback address.
    static ServiceController<DLNACastService> castOnLoopback(int port) {
        // The device's address is set to loopback, and proxy_port to the port the scan should
        // reach.
        Prefers.put("device_ip", "127.0.0.1");
        Prefers.put("proxy_port", port);
        // The DLNA service is created, and bindService for its intent is made to return this
        // instance's binder.
        ServiceController<DLNACastService> dlna = Robolectric.buildService(DLNACastService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DLNACastService.class),
                new ComponentName(app, DLNACastService.class), dlna.get().onBind(null));
        return dlna;
    }

    // A stored app device on 127.0.0.2 that answers its /device (the scan) and a cast.
    static MockWebServer appDevice() throws Exception {
        // For the scan, /device returns the stored device's toString. Every other path, including
        // the cast action, gets an empty 200 body.
        MockWebServer other = new MockWebServer();
        Device device = new Device();
        device.setUuid("other-uuid");
        device.setName("Other TV");
        device.setType(Device.TYPE_APP);
        other.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().equals("/device") ? device.toString() : "");
            }
        });
        other.start(InetAddress.getByName("127.0.0.2"), 0);
        // The ip is set only after start, because the port is known only then. Saving it makes the
        // cast dialog list this stored device.
        device.setIp("http://127.0.0.2:" + other.getPort());
        device.save();
        return other;
    }

    @Test
    public void castSendsThePlayingChannelToAnAppDeviceWithoutAVodConfig() throws Exception {
        MockWebServer other = appDevice();
        ServiceController<DLNACastService> dlna = castOnLoopback(other.getPort());
        try {
            LiveActivity activity = startClip();
            activity.findViewById(R.id.cast).performClick();
            HistorySync dialog = shown(activity, HistorySync.class);
            // The test waits until the dialog's view exists and its active flag has dropped before
            // clicking the device row.
            ConfigServer.await(() -> dialog.getView() != null && !dialog.active);
            DeviceDialogTest.row(dialog).performClick();
            RecordedRequest request = DeviceDialogTest.takeAction(other);
            assertEquals("/action?do=cast", request.getPath());
            String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
            // The config value in the body is empty, so the cast carries no VOD config.
            assertTrue(body, body.contains("config=&history="));
            // The history is parsed from the text after "history=", which is 8 characters long.
            History history = History.objectFrom(body.substring(body.indexOf("history=") + 8));
            assertEquals("push_agent", history.getSiteKey());
            assertEquals("push://" + base + "/clip.wav", history.getVodId());
            assertEquals("Clip", history.getVodName());
        } finally {
            dlna.destroy();
            other.shutdown();
            Prefers.getPrefers().edit().remove("device_ip").remove("proxy_port").commit();
        }
    }

    @Test
    public void castListsARendererThatAnsweredBeforeTheDialogOpened() throws Exception {
        // proxy_port points to the main server, so the app-device scan finds no app device and
        // only DLNA entries can appear.
        ServiceController<DLNACastService> dlna = castOnLoopback(server.getAddress().getPort());
        try {
            // The renderer is put straight into the UPnP registry before the screen opens. It has
            // a UDN, a max age of 1800, a descriptor URL, the loopback discovery address, the
            // MediaRenderer type and no services.
            dlna.get().upnpService.getRegistry().addDevice(new RemoteDevice(new RemoteDeviceIdentity(new UDN("loopback-renderer"), 1800,
                    new URL(base + "/desc.xml"), null, InetAddress.getLoopbackAddress()), new UDADeviceType("MediaRenderer"),
                    new DeviceDetails("Loopback Renderer"), (RemoteService) null));
            LiveActivity activity = startClip();
            activity.findViewById(R.id.cast).performClick();
            HistorySync dialog = shown(activity, HistorySync.class);
            // The test waits until the dialog's device list contains a DLNA entry taken from the
            // existing registry.
            ConfigServer.await(() -> dialog.devices.stream().anyMatch(Device::isDLNA));
            assertEquals("Loopback Renderer", dialog.devices.stream().filter(Device::isDLNA).findFirst().get().getName());
        } finally {
            dlna.destroy();
            Prefers.getPrefers().edit().remove("device_ip").remove("proxy_port").commit();
        }
    }
}
