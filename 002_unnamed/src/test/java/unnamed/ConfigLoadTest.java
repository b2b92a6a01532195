/*
 * Checks how the three config loaders behave against ConfigServer: the VOD Settings, the live
 * Repository and WallSettings. Each load reports through a TaskCallback; Recorder notes the order
 * of those calls, and ConfigServer.await idles the main looper until two calls have come in. The
 * tests check what each loader parsed, what it saved to Config and the preferences, and how it
 * reports a config it cannot read. tearDown clears all three singletons and the database, since
 * loads change them all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.db.AppDatabaseTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTest {

    /**
     * Records the names of the callbacks in the order they run. done becomes true at the second
     * call, which after "start" is either "run" for success or "message" for failure.
     */
    public static final class Recorder extends TaskCallback {
        public final List<String> calls = new ArrayList<>();

        public Recorder() {
            super(0);
        }

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onRun() {
            calls.add("run");
        }

        @Override
        public void onMessage(String msg) {
            calls.add("message");
        }

        public boolean done() {
            return calls.size() > 1;
        }
    }

    @After
    public void tearDown() throws Exception {
        Settings.instance.config = null;
        Repository.instance.config = null;
        Repository.instance.clear();
        WallSettings.instance.config = null;
        AppDatabaseTest.reset();
    }

    @Test
    public void vodConfigLoadsSitesAndParsesAndIsRemembered() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            // Site "two" is saved as searchable before the config, which marks it "searchable":0,
            // is loaded.
            new Site() {{ setKey("two"); setSearchable(true); }}.save();
            Recorder recorder = new Recorder();
            Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
            ConfigServer.await(recorder::done);
            assertEquals(List.of("start", "run"), recorder.calls);
            Settings settings = Settings.instance;
            assertEquals(2, settings.getSites().size());
            assertEquals("one", settings.getHome().getKey());
            // The config gives site "one" no searchable switch, so getSearchable stays null.
            assertFalse("the config's switch", settings.getSite("one").getSearchable() != null);
            assertTrue("the saved switch wins", settings.getSite("two").isSearchable());
            assertEquals("Json", settings.getParses().get(0).getName());
            assertEquals(server.base + "/vod.json", Config.vod().getUrl());
            // Making site "two" home is written into the saved VOD config, so reloading the same
            // config keeps "two" as home.
            settings.replace(settings.getCurrent(), settings.getSite("two"), true);
            assertEquals("two", Config.vod().getHome());
            Recorder again = new Recorder();
            Settings.load(Config.vod(), again);
            ConfigServer.await(again::done);
            assertEquals("two", settings.getHome().getKey());
        }
    }

    @Test
    public void aConfigThatCannotBeReadReportsTheMessage() throws Exception {
        Recorder recorder = new Recorder();
        // A missing file and, below, a live address with nothing answering both end in "message"
        // and never in "run".
        Settings.load(Config.find("file:///no/such/config.json", 0), recorder);
        ConfigServer.await(recorder::done);
        assertEquals(List.of("start", "message"), recorder.calls);
        Recorder live = new Recorder();
        Repository.instance.setConfig(Config.find("http://127.0.0.1:9/live.json", 1));
        Repository.instance.load(live);
        ConfigServer.await(live::done);
        assertEquals(List.of("start", "message"), live.calls);
    }

    @Test
    public void liveConfigLoadsLivesWithItsOptionsAndAPlaylistUrlIsOneLive() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            Config config = Config.find(server.base + "/live.json", 1);
            // The saved config's own JSON supplies a user agent that is applied to every live it
            // loads, and its home is picked by the live's name.
            config.setJson("{\"userAgent\":\"Box\"}");
            config.setHome("Sport");
            config.save();
            Repository repository = Repository.instance;
            repository.setConfig(config);
            Recorder recorder = new Recorder();
            repository.load(recorder);
            ConfigServer.await(recorder::done);
            assertEquals(2, repository.getLives().size());
            assertEquals("Sport", repository.home.getName());
            assertEquals("Box", repository.getLives().get(0).getUa());
            // A URL that is itself a playlist becomes one live whose URL is that playlist.
            Config playlist = Config.find(server.base + "/news.m3u", 1);
            repository.setConfig(playlist);
            Recorder second = new Recorder();
            repository.load(second);
            ConfigServer.await(second::done);
            assertEquals(1, repository.getLives().size());
            assertEquals(playlist.getUrl(), repository.getLives().get(0).getUrl());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperConfigIsCopiedToTheWallpaperFile() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            WallSettings.instance.setConfig(Config.find(server.base + "/wall.png", 2));
            Recorder recorder = new Recorder();
            WallSettings.instance.load(recorder);
            ConfigServer.await(recorder::done);
            assertEquals(List.of("start", "run"), recorder.calls);
            // What decodes as no picture is a video (type 2), played from wallpaper_0.
            assertEquals("not really a png", new String(Files.readAllBytes(DanmakuConfigProvider.getWallFile(0).toPath())));
            assertEquals(2, Prefers.getInt("wall_type"));
            assertEquals(server.base + "/wall.png", Config.wall().getUrl());
            // A GIF is type 1: wallpaper_0 again, and its first frame the cached still.
            File gif = new File(App.instance.getCacheDir(), "wall.gif");
            // Writes a small image to the cache and points the wallpaper config at it with a file
            // URI.
            Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP8AAAAAACH5BAAAAAAALAAAAAABAAEAAAICRAEAOw=="));
            WallSettings.instance.setConfig(Config.find(gif.toURI().toString(), 2));
            Recorder again = new Recorder();
            WallSettings.instance.load(again);
            ConfigServer.await(again::done);
            assertEquals(1, Prefers.getInt("wall_type"));
            assertTrue(WallSettings.getFile().exists());
            // The wallpaper file holds the image's bytes unchanged, so the lengths match.
            assertEquals(gif.length(), DanmakuConfigProvider.getWallFile(0).length());
        }
    }
}
