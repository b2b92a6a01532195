/*
 * Exercises VideoActivity end to end under Robolectric: the screen is opened the way another
 * screen would open it, for a local file, a file another app views, a pushed address or a site's
 * VOD. After each opening the tests check what the PlaybackService's PlayerController plays, shows
 * and saves. Before each test bindPlayback creates the service and registers its binder so the
 * screen's bindService reaches it; tearDown destroys it. Media comes from wav, which builds silent
 * WAV clips in memory. The clips are served from a TemporaryFolder, a MockWebServer, or a
 * ConfigServer whose configs define the sites. Time is driven by idling or advancing the main
 * looper, with short real sleeps so the playback and network threads can progress. Tests that set
 * preferences, load a config or save history restore Settings, Prefers and the database in finally
 * blocks; bindPlayback, playClip and wav are shared with TrackDialogsTest.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.common.MediaItem;
import org.robolectric.RuntimeEnvironment;

import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Util;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.service.DLNACastService;
import com.tornerix.android.tv.service.PlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.db.AppDatabaseTest;

import unnamed.ConfigLoadTest;
import unnamed.ConfigServer;
import unnamed.HistorySync;
import unnamed.PlaybackBinder;
import unnamed.Settings;
import unnamed.TimeRangeLookup;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Holds the clips and subtitle files each test writes; deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created before and destroyed after each test; its binder is what every screen in the test
     * binds to.
     */
    private ServiceController<PlaybackService> service;

    // One second of 8 kHz mono 16-bit silence as a WAV file.
    static byte[] wav() {
        return wav(1);
    }

    public static byte[] wav(int seconds) {
        // At 8000 samples a second in mono, one second is 8000 samples, each 2 bytes.
        int samples = 8000 * seconds;
        // The standard 44-byte WAV header followed by the sample data; the buffer starts
        // zero-filled, so every sample is silence. One second is 44 + 16000 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is the file length minus 8 (36 + data bytes); a 16-byte fmt chunk gives PCM
        // format 1, one channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2 and 16 bits;
        // then comes the data chunk's byte count. The little-endian order set above is what the
        // format requires.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        // allocate sized the buffer exactly, so the whole array is the file with nothing after the
        // data.
        return b.array();
    }

    // Activities of earlier tests in this JVM never stopped; this app has started none yet. Returns the
    // playback service that the screens bind.
    static ServiceController<PlaybackService> bindPlayback() {
        // The count is static and keeps its value between tests in one JVM, so it is set back to
        // zero here.
        TimeRangeLookup.startedCount = 0;
        Application app = RuntimeEnvironment.getApplication();
        // Only create() runs: the service is bound by the screens but never started.
        ServiceController<PlaybackService> service = Robolectric.buildService(PlaybackService.class).create();
        // Any bindService in this application with an intent for PlaybackService now connects to
        // this service's binder instead of creating another instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PlaybackService.class),
                new ComponentName(app, PlaybackService.class), service.get().onBind(new Intent()));
        return service;
    }

    // The video screen playing a one-second WAV file, opened as another screen opens it.
    static ActivityController<VideoActivity> playClip(TemporaryFolder folder) throws Exception {
        // TemporaryFolder.newFile refuses a name that already exists, so playClip can be called
        // only once per folder in a test.
        File clip = folder.newFile("clip.wav");
        Files.write(clip.toPath(), wav());
        // A plain Activity opens the screen; the VideoActivity is then built from the intent that
        // openUri started, so its launch intent is exactly the one openUri writes.
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        VideoActivity.openUri(home.get(), Uri.fromFile(clip));
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        // Lets the screen's posted start-up work run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Before
    public void setUp() {
        service = bindPlayback();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private PlaybackService playback() {
        // Follows the binder's service field to the PlaybackService so tests can read its
        // playerController.
        return ((PlaybackBinder) service.get().onBind(new Intent())).service;
    }

    private ActivityController<VideoActivity> open(Uri uri) {
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        VideoActivity.openUri(home.get(), uri);
        // Unlike playClip, the opening screen is paused and stopped before the video screen is set
        // up, as when the opener goes into the background.
        home.pause().stop();
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    // The video screen of VOD "1" (named Clip) of a site, opened as another screen opens it, once the config is loaded.
    private static ActivityController<VideoActivity> openVod(ConfigServer server, String config, String key) throws Exception {
        // Settings.load runs asynchronously; the Recorder's done flag is polled so that the sites
        // the key names exist before the screen starts.
        ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
        Settings.load(Config.find(server.base + config, 0), recorder);
        ConfigServer.await(recorder::done);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.start(home, key, "1", "Clip", null);
        // The screen is returned without idling, so callers await whatever state they need.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void openUriPlaysALocalFileInTheService() throws Exception {
        File file = folder.newFile("clip.wav");
        Files.write(file.toPath(), wav());
        ActivityController<VideoActivity> screen = open(Uri.fromFile(file));
        VideoActivity activity = screen.get();
        // A screen opened through openUri has the key "local_file".
        assertEquals("local_file", activity.getKey());
        PlaybackService playback = playback();
        // isCurrent with the screen's media source key shows the service is playing for this
        // screen.
        assertTrue("the screen owns the service", playback.isCurrent(activity.getMediaSourceKey()));
        String url = Uri.fromFile(file).toString();
        assertEquals(url, playback.playerController.getMediaUrl());
        MediaItem item = playback.playerController.engine.getCurrentMediaItem();
        assertNotNull(item);
        assertEquals(url, item.localConfiguration.uri.toString());
        // The title in the item's metadata and in the screen's name view both equal the file name.
        assertEquals("clip.wav", String.valueOf(item.mediaMetadata.title));
        assertEquals("clip.wav", activity.binding.name.getText().toString());
        // Reference equality: the view shows the service's own engine, not a copy.
        assertTrue(activity.binding.playerView.getPlayer() == playback.playerController.engine);
        assertEquals("no detail, no episode order", View.GONE, activity.binding.sort.getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void aFileAnotherAppViewsOpensFromHomeAndPlays() throws Exception {
        // privacy_agreed_v1 is set to true for this test and put back to false in finally.
        Prefers.put("privacy_agreed_v1", true);
        try {
            File file = folder.newFile("clip.wav");
            Files.write(file.toPath(), wav());
            File srt = folder.newFile("clip.srt");
            Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:01,000\nHello\n".getBytes());
            // The other app's extras: a start position, request headers (name, value pairs) and a subtitle file.
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "video/*").putExtra("position", 500)
                    .putExtra("headers", new String[]{"Referer", "http://example.test/"}).putExtra("subtitle", Uri.fromFile(srt));
            // Android picks the screen by the manifest's filters.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
            assertEquals(HomeActivity.class.getName(), info.activityInfo.name);
            // setClassName aims the ACTION_VIEW intent, with its extras, at the resolved
            // HomeActivity.
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, view.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
            // The intent home started is captured before home is paused and stopped; the video
            // screen is then built from it.
            Intent started = shadowOf(home.get()).getNextStartedActivity();
            home.pause().stop();
            ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, started).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("local_file", screen.get().getKey());
            assertEquals(Uri.fromFile(file).toString(), playback().playerController.getMediaUrl());
            assertEquals("clip.wav", screen.get().binding.name.getText().toString());
            unnamed.PlayerController player = playback().playerController;
            long position = player.engine.getCurrentPosition();
            // The position extra is 500 ms, so the current position must lie in [500, 1000): at or
            // after the start and less than half a second past it.
            assertTrue("starts at the given position, not " + position, position >= 500 && position < 1000);
            // The headers array is read in pairs, so "Referer" maps to the value after it.
            assertEquals("http://example.test/", player.source.headers.get("Referer"));
            // The subtitle extra becomes the player's first subtitle, named after its file, and
            // the item's first subtitle configuration.
            assertEquals("clip.srt", player.subtitles.get(0).getName());
            MediaItem item = player.engine.getCurrentMediaItem();
            assertEquals(Uri.fromFile(srt), item.localConfiguration.subtitleConfigurations.get(0).uri);
            screen.pause().stop().destroy();
            home.destroy();
        } finally {
            Prefers.put("privacy_agreed_v1", false);
        }
    }

    @Test
    public void stoppingLetsThePictureGoAndKeepsWhereToResume() throws Exception {
        File file = folder.newFile("clip.wav");
        Files.write(file.toPath(), wav());
        ActivityController<VideoActivity> screen = open(Uri.fromFile(file));
        VideoActivity activity = screen.get();
        PlaybackService playback = playback();
        // Stopped with the background preference at its default.
        screen.pause().stop();
        assertNotNull("a resume snapshot is kept", activity.resumeState);
        // Stopping detaches the engine from the view.
        assertNull(activity.binding.playerView.getPlayer());
        assertFalse("background play is off: the engine pauses", playback.playerController.engine.getPlayWhenReady());
        // restart, start and resume bring the screen back; the idle lets it reattach the engine
        // and apply the snapshot.
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(playback.playerController.engine, activity.binding.playerView.getPlayer());
        assertNull("the snapshot is used once", activity.resumeState);
        assertTrue("the resume plays on", playback.playerController.engine.getPlayWhenReady());
        // The background preference is set to 1 for the second stop.
        Prefers.put("background", 1);
        try {
            screen.pause().stop();
            assertTrue("background play is on: the engine plays on", playback.playerController.engine.getPlayWhenReady());
        } finally {
            // Put back to 0 so later tests stop with background play off.
            Prefers.put("background", 0);
        }
        screen.destroy();
    }

    @Test
    public void aFileThatCantBePlayedShowsItsErrorOnceTheRetriesAreOver() throws Exception {
        File file = folder.newFile("broken.wav");
        // Bytes that are not a WAV file, so every attempt to play fails.
        Files.write(file.toPath(), "not a wave file".getBytes());
        ActivityController<VideoActivity> screen = open(Uri.fromFile(file));
        VideoActivity activity = screen.get();
        PlaybackService playback = playback();
        // The start's 30 s are spent on retries, a second apart; then the failure shows.
        for (int i = 0; i < 35 && activity.binding.infoText.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // After about ten looper seconds the retries are still running, and nothing is shown
            // yet.
            if (i == 10) assertEquals("nothing shows while it retries", View.GONE, activity.binding.infoText.getVisibility());
        }
        assertEquals(View.VISIBLE, activity.binding.infoText.getVisibility());
        // The shown text is the engine's error message, unchanged.
        assertEquals(playback.playerController.engine.getPlayerError().getMessage(), activity.binding.infoText.getText().toString());
        screen.pause().stop().destroy();
    }

    // Render TextureView and scale Fill are set before the screen opens.
    @Test
    public void theRenderAndScaleSettingsApplyWhenTheScreenOpens() throws Exception {
        File file = folder.newFile("clip.wav");
        Files.write(file.toPath(), wav());
        // The two preferences are set before open so they are read while the screen is created.
        Prefers.put("render", 1);
        Prefers.put("scale", 3);
        try {
            ActivityController<VideoActivity> screen = open(Uri.fromFile(file));
            VideoActivity activity = screen.get();
            assertTrue(activity.binding.playerView.getVideoSurfaceView() instanceof android.view.TextureView);
            // The player view's resize mode equals the scale preference as given, 3.
            assertEquals(3, activity.binding.playerView.getResizeMode());
            screen.pause().stop().destroy();
        } finally {
            // Both are put back to 0; the screen opened afterwards then uses a SurfaceView.
            Prefers.put("render", 0);
            Prefers.put("scale", 0);
        }
        ActivityController<VideoActivity> screen = open(Uri.fromFile(file));
        assertTrue(screen.get().binding.playerView.getVideoSurfaceView() instanceof android.view.SurfaceView);
        screen.pause().stop().destroy();
    }

    @Test
    public void aPushedEmptyAddressShowsTheErrorAndPlaysNothing() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.start(home, "push_agent", "push://", "nothing", null);
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VideoActivity activity = screen.get();
        assertEquals("push_agent", activity.getKey());
        assertEquals(View.VISIBLE, activity.binding.infoText.getVisibility());
        assertEquals(activity.getString(R.string.error_play_url), activity.binding.infoText.getText().toString());
        // Nothing was handed to the player, so its media URL stays null.
        assertNull(playback().playerController.getMediaUrl());
        screen.pause().stop().destroy();
    }

    @Test
    public void dpadSeeksShowTheirTotalInTheHintUntilItHides() throws Exception {
        File file = folder.newFile("clip.wav");
        Files.write(file.toPath(), wav());
        ActivityController<VideoActivity> screen = open(Uri.fromFile(file));
        VideoActivity activity = screen.get();
        // playerHolder is set once the media controller has connected, which the key handling
        // below needs.
        assertNotNull("the media controller connected", activity.playerHolder);
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Both presses are handled (onKeyDown returns true); together they show "+0:20", which is
        // 10 s for each press.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right));
        assertEquals(View.VISIBLE, activity.seekHint.getVisibility());
        assertEquals("+0:20", activity.seekHint.textView.getText().toString());
        assertEquals(View.VISIBLE, activity.seekHint.rightChevron.getVisibility());
        // Two seconds of looper time hide the hint and reset the summed offset to 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.seekHint.getVisibility());
        assertEquals(0, activity.seekOffset);
        screen.pause().stop().destroy();
    }

    private static void tap(View view) {
        // A down and an up at the same point 50 ms apart make a tap; the one-second idle lets any
        // work the tap posts with a delay run before the caller checks.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void aTapOnThePictureHidesOrShowsTheControls() throws Exception {
        File file = folder.newFile("clip.wav");
        Files.write(file.toPath(), wav());
        ActivityController<VideoActivity> screen = open(Uri.fromFile(file));
        VideoActivity activity = screen.get();
        // Paused, the engine's own events leave the controls alone.
        activity.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // The controls are shown first so that the first tap has something to hide.
        activity.showControls();
        tap(activity.binding.playerView);
        assertEquals(View.GONE, activity.binding.control.getVisibility());
        tap(activity.binding.playerView);
        assertEquals(View.VISIBLE, activity.binding.control.getVisibility());
        screen.pause().stop().destroy();
    }

    @Test
    public void aPushedAddressOpensAnotherPlayerThatFetchesIt() throws Exception {
        // Shut down in finally, since it is not opened with try-with-resources.
        MockWebServer server = new MockWebServer();
        // The single queued reply is a WAV body with an audio/wav content type.
        server.enqueue(new MockResponse().setBody(new Buffer().write(wav())).setHeader("Content-Type", "audio/wav"));
        server.start();
        try {
            File file = folder.newFile("clip.wav");
            Files.write(file.toPath(), wav());
            ActivityController<VideoActivity> first = open(Uri.fromFile(file));
            String url = server.url("/pushed.wav").toString();
            first.get().openPushAgent(url);
            Intent intent = shadowOf(first.get()).getNextStartedActivity();
            assertEquals("push_agent", intent.getStringExtra("key"));
            assertEquals("push://" + url, intent.getStringExtra("id"));
            first.pause().stop();
            ActivityController<VideoActivity> second = Robolectric.buildActivity(VideoActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // Waits up to 10 s of real time for the second player's request; null means it was
            // never made.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("the pushed address was never fetched", request);
            assertEquals("/pushed.wav", request.getPath());
            // The second screen now owns the service and plays the pushed address.
            assertTrue(playback().isCurrent(second.get().getMediaSourceKey()));
            assertEquals(url, playback().playerController.getMediaUrl());
            second.pause().stop().destroy();
            // The first screen is destroyed only after the second.
            first.destroy();
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aSiteVodPlaysTheHistoryEpisodeGoesToTheNextAndKeepsTheHistory() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
            Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
            ConfigServer.await(recorder::done);
            // Left at flag B, episode 1: the history card opens the player there.
            History left = new History();
            // A history key joins the site key and vod id with History.SEPARATOR; this one is site
            // "one", vod "1".
            left.setKey("one" + History.SEPARATOR + "1");
            left.setCid(Config.vod().getId());
            left.setVodName("Clip");
            left.setVodFlag("B");
            left.setVodRemarks("Ep1");
            left.setEpisodeUrl(server.base + "/b1.wav");
            left.save();
            Prefers.put("privacy_agreed_v1", true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // A history card click starts the video screen; the intent it started is taken and
            // built as that screen.
            home.onHistoryClick(left);
            ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            PlaybackService playback = playback();
            // Detail and episode lookup run off the main thread, so await polls until the player
            // has a URI.
            ConfigServer.await(() -> playback.playerController.getUri() != null);
            VideoActivity activity = screen.get();
            assertEquals(server.base + "/b1.wav", playback.playerController.getUri().toString());
            assertEquals(2, activity.flagAdapter.getItemCount());
            // Two flags, and position 1 (flag B) is selected, as saved in the history.
            assertEquals(1, activity.flagAdapter.getPosition());
            assertEquals("About the clip", activity.binding.content.getText().toString());
            assertEquals(View.VISIBLE, activity.binding.sort.getVisibility());
            // The bar's Order opens the episode order dialog.
            assertEquals(View.VISIBLE, activity.binding.order.getVisibility());
            activity.binding.order.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof unnamed.SortCommand));
            // playNext(true) moves on within flag B to b2, episode index 1.
            activity.playbackController.playNext(true);
            ConfigServer.await(() -> playback.playerController.getUri().toString().endsWith("/b2.wav"));
            assertEquals(1, activity.episodeAdapter.getPosition());
            // A result of two addresses shows the quality row (PlaybackController.bindResultView sets it so); a
            // row's click plays its address (ButtonClickListener kind 1).
            com.tornerix.android.tv.bean.Result multi = new com.tornerix.android.tv.bean.Result();
            // setUrl gives the first address and add appends an HD one at index 1, making two.
            multi.setUrl(server.base + "/b2.wav");
            multi.getUrl().add("HD", server.base + "/hd.wav");
            activity.resultPanel.result = multi;
            activity.resultPanel.update();
            assertEquals(View.VISIBLE, activity.binding.quality.getVisibility());
            // A row holder is created and bound at index 1 by hand, with the quality view as
            // parent, so its click can be fired without a layout pass.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = activity.resultPanel.adapter.createViewHolder(activity.binding.quality, activity.resultPanel.adapter.getItemViewType(1));
            activity.resultPanel.adapter.bindViewHolder(row, 1);
            row.itemView.performClick();
            ConfigServer.await(() -> playback.playerController.getUri().toString().endsWith("/hd.wav"));
            // The result's position follows the click to 1.
            assertEquals(1, multi.getUrl().getPosition());
            // Stopping saves the history; it keeps flag B, Ep2 and b2's address, not the quality
            // address played last.
            screen.pause().stop();
            History saved = History.find("one" + History.SEPARATOR + "1");
            assertEquals("B", saved.getVodFlag());
            assertEquals("Ep2", saved.getVodRemarks());
            assertEquals(server.base + "/b2.wav", saved.getEpisodeUrl());
            screen.destroy();
        } finally {
            // Settings.instance.config is static, so the loaded config is dropped for later tests,
            // and the saved history is wiped.
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    @Test
    public void theCastButtonSendsTheVideosHistoryAtThePlayingPositionAndConfig() throws Exception {
        // A mock device to cast to and a DLNA cast service on loopback at that device's port, both
        // set up by LiveActivityTest.
        MockWebServer other = LiveActivityTest.appDevice();
        ServiceController<DLNACastService> dlna = LiveActivityTest.castOnLoopback(other.getPort());
        try (ConfigServer server = new ConfigServer()) {
            // Ten seconds of the episode come and the rest never does, so the play stops there and not at its end.
            byte[] episode = wav(30);
            // The headers announce the full 30 s, but only the 44-byte header and 10 × 16000 bytes
            // (ten seconds) are written, and the handler never closes the exchange.
            server.server.createContext("/a1.wav", exchange -> {
                exchange.getResponseHeaders().set("Content-Type", "audio/wav");
                exchange.sendResponseHeaders(200, episode.length);
                exchange.getResponseBody().write(episode, 0, 44 + 10 * 16000);
                exchange.getResponseBody().flush();
            });
            ActivityController<VideoActivity> screen = openVod(server, "/vod.json", "one");
            VideoActivity activity = screen.get();
            unnamed.PlayerController player = playback().playerController;
            // Waits for both the screen's history and a media item to be set.
            ConfigServer.await(() -> activity.history != null && player.engine.getCurrentMediaItem() != null);
            // The player's clock runs as the main looper's does.
            for (int i = 0; i < 100 && player.engine.getCurrentPosition() < 1000; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            player.pause();
            // The audio runs on at the machine's speed until the pause reaches the playback thread.
            long playing = -1;
            // Polls until two reads 50 ms apart agree, meaning the position has stopped moving;
            // that steady value is what the cast must carry.
            for (int i = 0; i < 100 && playing != player.engine.getCurrentPosition(); i++) {
                playing = player.engine.getCurrentPosition();
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // At least a second played before the pause.
            assertTrue("plays, at " + playing, playing >= 1000);
            activity.binding.cast.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            HistorySync dialog = (HistorySync) activity.getSupportFragmentManager().findFragmentByTag("HistorySync");
            // Waits until the dialog's view exists and its active flag has cleared before its
            // device row is clicked.
            ConfigServer.await(() -> dialog.getView() != null && !dialog.active);
            unnamed.DeviceDialogTest.row(dialog).performClick();
            RecordedRequest request = unnamed.DeviceDialogTest.takeAction(other);
            assertEquals("/action?do=cast", request.getPath());
            // The cast is sent to /action?do=cast; once decoded, its body carries a device field
            // and the config address followed by "&", which shows the value is complete.
            String body = java.net.URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
            assertTrue(body, body.contains("device=") && body.contains("config=" + server.base + "/vod.json&"));
            // The other device goes on from where this one plays.
            History sent = History.objectFrom(body.substring(body.indexOf("history=") + 8));
            assertEquals("one" + History.SEPARATOR + "1", sent.getKey());
            assertEquals(playing, sent.getPosition());
            // After sending, the dialog closes.
            ConfigServer.await(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
            assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
            screen.pause().stop().destroy();
            // A local file under the shared storage goes as this device's /file address.
            File file = new File(Path.rootPath(), "Movies/clip.wav");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), wav());
            screen = open(Uri.fromFile(file));
            VideoActivity local = screen.get();
            local.binding.cast.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            HistorySync fileCast = (HistorySync) local.getSupportFragmentManager().findFragmentByTag("HistorySync");
            // The file's path below the root, Movies/clip.wav, follows /file on this device's IP
            // and the other server's port.
            assertEquals("http://" + Util.getIp() + ":" + other.getPort() + "/file/Movies/clip.wav", History.objectFrom(fileCast.getArgs().getString("history")).getVodId());
            screen.pause().stop().destroy();
        } finally {
            dlna.destroy();
            other.shutdown();
            // Both preferences are removed with commit, which writes the change at once, before
            // the next test runs.
            Prefers.getPrefers().edit().remove("device_ip").remove("proxy_port").commit();
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    @Test
    public void aDetailThatFailsSearchesTheNameThenShowsTheError() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
            Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
            ConfigServer.await(recorder::done);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // Site two answers nothing: the name is searched on site one, which has no "Clip" itself.
            VideoActivity.start(home, "two", "9", "Clip", null);
            ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            VideoActivity activity = screen.get();
            // detailChannel gets a value once the detail lookup has answered.
            ConfigServer.await(() -> activity.serviceHolder.detailChannel.getValue() != null);
            assertEquals("Clip", activity.binding.name.getText().toString());
            // While the name is still being searched, the info text is empty.
            assertEquals("", activity.binding.infoText.getText().toString());
            // After 11 s of looper time the detail error is shown.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
            assertEquals(activity.getString(R.string.error_detail), activity.binding.infoText.getText().toString());
            screen.pause().stop().destroy();
        } finally {
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    @Test
    public void anEndedEpisodeGoesOnToTheNextAndIncognitoKeepsNoHistory() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
            Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
            ConfigServer.await(recorder::done);
            // Incognito is on, so no history should be saved; it is reset to false in finally.
            Prefers.put("incognito", true);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            VideoActivity.start(home, "one", "1", "Clip", null);
            ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            PlaybackService playback = playback();
            ConfigServer.await(() -> playback.playerController.getUri() != null);
            assertEquals(server.base + "/a1.wav", playback.playerController.getUri().toString());
            // Calling onPlaybackEnded directly ends the episode and moves the player to a2.
            screen.get().onPlaybackEnded();
            ConfigServer.await(() -> playback.playerController.getUri().toString().endsWith("/a2.wav"));
            assertEquals(server.base + "/a2.wav", playback.playerController.getUri().toString());
            screen.pause().stop().destroy();
            // Even after stop and destroy, no history exists for this vod.
            assertNull(History.find("one" + History.SEPARATOR + "1"));
        } finally {
            Prefers.put("incognito", false);
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    // Site two answers a detail whose one episode is a web page, with its cast; the config's JSON parse turns a
    // page into the address given.
    private ActivityController<VideoActivity> openPageSite(ConfigServer server, String parsed) throws Exception {
        // The /none handler answers a detail list of one vod with actors Ann and Bob, director Cy,
        // flag A and one episode Ep1, whose address after the $ is a page on the server.
        server.server.createContext("/none", exchange -> ConfigServer.reply(exchange, "{\"list\":[{\"vod_id\":\"1\",\"vod_name\":\"Clip\","
                + "\"vod_actor\":\"Ann,Bob\",\"vod_director\":\"Cy\",\"vod_play_from\":\"A\",\"vod_play_url\":\"Ep1$" + server.base + "/page/1\"}]}"));
        // The /parse handler returns the given address in its url field.
        server.server.createContext("/parse", exchange -> ConfigServer.reply(exchange, "{\"url\":\"" + parsed + "\"}"));
        ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
        Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
        ConfigServer.await(recorder::done);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.start(home, "two", "1", "Clip", null);
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void anEpisodeThatIsAPageIsParsedAndTheAddressFoundPlays() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            String parsed = server.base + "/media/parsed-video-0123456789.wav";
            ActivityController<VideoActivity> screen = openPageSite(server, parsed);
            PlaybackService playback = playback();
            // Waits until the parsed address, not the page, is what plays.
            ConfigServer.await(() -> playback.playerController.getUri() != null && playback.playerController.getUri().toString().equals(parsed));
            assertEquals(parsed, playback.playerController.getUri().toString());
            screen.pause().stop().destroy();
        } finally {
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    @Test
    public void theDetailSheetShowsTheCastAndANameOpensThePersonsWorks() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            // An empty parsed address; this test only looks at the detail sheet.
            ActivityController<VideoActivity> screen = openPageSite(server, "");
            VideoActivity activity = screen.get();
            ConfigServer.await(() -> activity.binding.credits.getChildCount() > 0);
            android.view.ViewGroup credits = activity.binding.credits;
            String[] shown = new String[credits.getChildCount()];
            for (int i = 0; i < shown.length; i++) shown[i] = ((android.widget.TextView) credits.getChildAt(i)).getText().toString();
            // Labels and names are separate views: index 0 is Cast:, 1 Ann, 2 Bob, 3 Director: and
            // 4 Cy.
            assertEquals("Cast:,Ann,Bob,Director:,Cy", String.join(",", shown));
            // Clicking index 2 (Bob) opens CastWorksActivity for Bob with type ACTOR; index 4 (Cy)
            // below gives DIRECTOR.
            credits.getChildAt(2).performClick();
            Intent works = shadowOf(activity).getNextStartedActivity();
            assertEquals(CastWorksActivity.class.getName(), works.getComponent().getClassName());
            assertEquals("Bob", works.getStringExtra("name"));
            assertEquals("ACTOR", works.getStringExtra("type"));
            credits.getChildAt(4).performClick();
            assertEquals("DIRECTOR", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
            screen.pause().stop().destroy();
        } finally {
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    // Sites x and y both list "Clip" and fail its detail: each is asked once, then "No detail found" shows.
    @Test
    public void aDetailThatFailsOnTwoSitesOfTheSameNameEndsInTheError() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            // Atomic because the handler increments it on the server's threads while the test
            // reads it.
            java.util.concurrent.atomic.AtomicInteger details = new java.util.concurrent.atomic.AtomicInteger();
            server.server.createContext("/same", exchange -> {
                // Detail requests, marked by ac=detail in the query, get an empty list and are
                // counted; any other request lists a vod named Clip with id 1.
                boolean detail = exchange.getRequestURI().getQuery().contains("ac=detail");
                if (detail) details.incrementAndGet();
                ConfigServer.reply(exchange, detail ? "{\"list\":[]}" : "{\"list\":[{\"vod_id\":\"1\",\"vod_name\":\"Clip\"}]}");
            });
            // Two type-1 sites, x and y, that share the same api.
            server.serve("/twins.json", "{\"sites\":[{\"key\":\"x\",\"name\":\"X\",\"type\":1,\"api\":\"" + server.base + "/same\"},"
                    + "{\"key\":\"y\",\"name\":\"Y\",\"type\":1,\"api\":\"" + server.base + "/same\"}]}");
            ActivityController<VideoActivity> screen = openVod(server, "/twins.json", "x");
            VideoActivity activity = screen.get();
            // Up to 25 passes of 100 ms real time and one second of looper time, stopping once the
            // error text shows.
            for (int i = 0; i < 25 && !activity.getString(R.string.error_detail).contentEquals(activity.binding.infoText.getText()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
            assertEquals(activity.getString(R.string.error_detail), activity.binding.infoText.getText().toString());
            // The screen ends on site y after x failed, and there were exactly two detail
            // requests, one for each site.
            assertEquals("y", activity.getKey());
            assertEquals(2, details.get());
            screen.pause().stop().destroy();
        } finally {
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    // The history holds an opening (2 s), an ending (5 s) and a scale (4:3); the episodes are 30 s long.
    @Test
    public void theHistorysMarksAndScaleApplyToTheEpisodesItPlays() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            // Each episode is 30 s of silence, sent in full.
            byte[] episode = wav(30);
            for (String path : new String[]{"/b1.wav", "/b2.wav"}) {
                server.server.createContext(path, exchange -> {
                    exchange.getResponseHeaders().set("Content-Type", "audio/wav");
                    ConfigServer.reply(exchange, episode);
                });
            }
            History left = new History();
            left.setKey("one" + History.SEPARATOR + "1");
            left.setVodFlag("B");
            left.setVodRemarks("Ep1");
            left.setEpisodeUrl(server.base + "/b1.wav");
            left.setOpening(2000);
            left.setEnding(5000);
            left.setScale(2);
            left.save();
            ActivityController<VideoActivity> screen = openVod(server, "/vod.json", "one");
            VideoActivity activity = screen.get();
            PlaybackService playback = playback();
            // The episode goes through the config's parse first (not a media address to the app): it starts once that answers.
            ConfigServer.await(() -> playback.playerController.engine.getCurrentMediaItem() != null);
            // The history's scale, 2, becomes the player view's resize mode.
            assertEquals(2, activity.binding.playerView.getResizeMode());
            long start = playback.playerController.engine.getCurrentPosition();
            // The opening is 2000 ms, so the start must fall within the second after it.
            assertTrue("the new episode starts at the opening, not " + start, start >= 2000 && start < 3000);
            // Up to 50 passes of 100 ms of looper time until the screen reports that it is
            // playing.
            for (int i = 0; i < 50 && !activity.isPlaying(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            assertTrue(activity.isPlaying());
            // Past 25 s the ending is reached (within a second, well before the end): the next episode plays, from
            // its opening (read as its item is set: the audio then runs on at the machine's speed).
            long[] begun = {-1};
            // Records the engine position at the moment b2's media item is set.
            playback.playerController.engine.addListener(new androidx.media3.common.Player.Listener() {
                @Override
                public void onMediaItemTransition(MediaItem item, int reason) {
                    if (item != null && item.localConfiguration.uri.toString().endsWith("/b2.wav")) begun[0] = playback.playerController.engine.getCurrentPosition();
                }
            });
            // 26 s is past 30 − 5 = 25 s, where the 5 s ending begins.
            playback.playerController.engine.seekTo(26_000);
            // Up to 20 passes of 500 ms of looper time until b2 is the URI.
            for (int i = 0; i < 20 && !playback.playerController.getUri().toString().endsWith("/b2.wav"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            }
            assertEquals(server.base + "/b2.wav", playback.playerController.getUri().toString());
            ConfigServer.await(() -> begun[0] >= 0);
            // b2's start lies in [2000, 5000): at or past its 2 s opening, allowing for the audio
            // running on before the read.
            assertTrue(begun[0] + " ms", begun[0] >= 2000 && begun[0] < 5000);
            screen.pause().stop().destroy();
        } finally {
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    // Background play in picture-in-picture: the window's next button plays the next episode, its audio button
    // leaves the picture for the background.
    @Test
    public void thePictureInPicturesNextAndAudioButtons() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            ActivityController<VideoActivity> screen = openVod(server, "/vod.json", "one");
            VideoActivity activity = screen.get();
            PlaybackService playback = playback();
            ConfigServer.await(() -> playback.playerController.getUri() != null);
            assertEquals(server.base + "/a1.wav", playback.playerController.getUri().toString());
            // The mode change is delivered by calling the callback directly; the broadcasts that
            // follow carry the window buttons' actions and are limited to this package.
            activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
            activity.sendBroadcast(new Intent("com.example.tv.next").setPackage(activity.getPackageName()));
            ConfigServer.await(() -> playback.playerController.getUri().toString().endsWith("/a2.wav"));
            assertEquals(server.base + "/a2.wav", playback.playerController.getUri().toString());
            activity.sendBroadcast(new Intent("com.example.tv.audio").setPackage(activity.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            // The audio action moved the task to the back.
            assertTrue(shadowOf(activity).isTaskMovedToBack());
            // The mode is left before teardown.
            activity.onPictureInPictureModeChanged(false, activity.getResources().getConfiguration());
            screen.pause().stop().destroy();
        } finally {
            Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }
}
