/*
 * Covers two parts of the danmaku and subtitle code. DanmakuSearcher searches against a
 * MockWebServer that answers a one-item list on a single path and 404 on every other.
 * DanmakuFailureTask places a recognised line on the subtitle timeline from the audio clock held
 * in SubtitleConfig. Results come back through ListLoadCallback into outcome, and the tests wait
 * for them with ConfigServer.await. tearDown clears the preferences, the searcher's address cache
 * and the subtitle state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.Danmaku;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DanmakuSearchTest {

    /**
     * A one-slot array lets the anonymous callback store either the list or the exception; null
     * means nothing has arrived yet.
     */
    private final Object[] outcome = {null};
    private final ListLoadCallback callback = new ListLoadCallback() {
        public void onError(Exception exception) { outcome[0] = exception; }
        public void onLoaded(List items) { outcome[0] = items; }
    };

    @After
    public void tearDown() {
        Prefers.getPrefers().edit().clear().commit();
        DanmakuSearcher.sourceCache.clear();
        SubtitleConfig config = SubtitleConfig.getInstance();
        config.cues.clear();
        config.active = config.enabled = config.primed = false;
        // -9223372036854775807L is the value of Media3's C.TIME_UNSET, the same one
        // AiSubtitleClockTest resets these fields to.
        config.baseTimeUs = config.tapTimeUs = config.sinkPositionUs = config.audioClockUpdatedAt = -9223372036854775807L;
    }

    private static MockWebServer server(String listPath) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith(listPath)) return new MockResponse().setResponseCode(404);
                return new MockResponse().setBody("[{\"name\":\"Ep 1 comments\",\"url\":\"http://127.0.0.1/1.xml\"}]");
            }
        });
        server.start();
        return server;
    }

    @Test
    public void aPlainAddressFallsBackToTheVendorPathPostsTheFormAndRemembersIt() throws Exception {
        try (MockWebServer server = server("/base/api/v2/vendor/danmaku")) {
            String api = server.url("/base/").toString();
            Prefers.put("danmaku_url", api);
            // The search uses the searcher's own manual request counter.
            DanmakuSearcher.search("Show name", "Ep 1", DanmakuSearcher.TAG_MANUAL, DanmakuSearcher.manualRequestId, callback);
            ConfigServer.await(() -> outcome[0] != null);
            assertEquals(Danmaku.from("", "http://127.0.0.1/1.xml"), ((List) outcome[0]).get(0));
            // The first request is a POST; its path is not the list path, so the dispatcher
            // answers 404. The second request then reaches the vendor path.
            assertEquals("POST", server.takeRequest().getMethod());
            RecordedRequest found = server.takeRequest();
            assertEquals("/base/api/v2/vendor/danmaku", found.getPath());
            // The form encodes spaces as %20.
            assertEquals("name=Show%20name&episode=Ep%201", found.getBody().readUtf8());
            // The trimmed address now maps to the vendor URL that answered.
            assertEquals(server.url("/base/api/v2/vendor/danmaku").toString(), DanmakuSearcher.sourceCache.get(api.trim()));
        }
    }

    @Test
    public void aTemplateIsOnlyTriedAsWrittenAndANewerSearchSupersedesTheOlder() throws Exception {
        try (MockWebServer server = server("/find")) {
            Prefers.put("danmaku_url", server.url("/find").toString() + "?q={name}&ep={episode}");
            AtomicLong counter = new AtomicLong();
            DanmakuSearcher.search("A B", "2", DanmakuSearcher.TAG_AUTO, counter, callback);
            // Raising the counter right after starting the search makes that search out of date.
            // Its request is still sent, but its result must not reach the callback.
            counter.incrementAndGet();
            ConfigServer.await(() -> server.getRequestCount() > 0);
            Thread.sleep(100);
            // A condition that never holds runs the whole wait of about 5 s, giving any late
            // delivery the chance to show up before outcome is checked.
            ConfigServer.await(() -> false);
            assertNull(outcome[0]);
            // The template is filled in once, as written, with spaces encoded as %20.
            assertEquals("/find?q=A%20B&ep=2", server.takeRequest(1, TimeUnit.SECONDS).getPath());
            // An address that answers with no list ends in the error.
            Prefers.put("danmaku_url", server.url("/none").toString() + "?q={name}");
            DanmakuSearcher.search("A", "", DanmakuSearcher.TAG_AUTO, counter, callback);
            ConfigServer.await(() -> outcome[0] != null);
            assertTrue(outcome[0] instanceof Exception);
        }
    }

    @Test
    public void aRecognisedLineIsQueuedWhileTheAudioRunsAheadAndDroppedWhenLate() {
        SubtitleConfig config = SubtitleConfig.getInstance();
        long now = SystemClock.elapsedRealtime();
        config.active = config.enabled = true;
        config.baseTimeUs = 0;
        config.tapTimeUs = 10_000_000L;
        config.sinkPositionUs = 7_000_000L;
        config.audioClockUpdatedAt = now;
        // The line 8.0-10.0 s is heard 1 s from now for 2 s.
        new DanmakuFailureTask(config, config.generation.get(), new SubtitleChunk(8_000_000L, 10_000_000L), " hello ", 0).run();
        assertEquals(1, config.cues.size());
        assertEquals(now + 1000, config.cues.get(0).start);
        assertEquals("hello", config.cues.get(0).text);
        // A line that the listener heard long ago is dropped.
        new DanmakuFailureTask(config, config.generation.get(), new SubtitleChunk(1_000_000L, 2_000_000L), "late", 0).run();
        assertEquals(1, config.cues.size());
    }
}
