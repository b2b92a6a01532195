/*
 * Checks that a parser configuration turns a play page into a playable URL with headers, both
 * through ParseTask directly and through the player service. A loopback HttpServer acts as the
 * parser endpoint. The test callback records each outcome in calls: a failure as "failed", a
 * success as the URL, the parser name and the User-Agent. Parsing finishes off the test thread, so
 * each test dispatches and then waits with ConfigServer.await until calls, or the player's source,
 * changes. Tests that change the shared Settings.instance undo the change in finally, so later
 * tests see no extra parse.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import android.content.Intent;

import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.service.PlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ParseTaskTest {

    static final String REAL = "http://127.0.0.1/media/real-video-0123456789abcdef.m3u8";

    HttpServer server;
    String base;
    final List<String> calls = new ArrayList<>();
    final ParseCallback callback = new ParseCallback() {
        @Override
        public void start() {
            // start() without a URL is how the task reports that parsing gave nothing usable, so
            // the test logs it as a failure.
            calls.add("failed");
        }

        @Override
        public void startWithHeaders(String url, String jxFrom, Map headers) {
            // jxFrom carries the parser's name, so a success reads like "<url> Json Parser UA".
            calls.add(url + " " + jxFrom + " " + headers.get("User-Agent"));
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base, so the test needs
        // no fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // A json-type parser: /parse?url=<play page> answers the real URL, /short a URL too short to count.
        server.createContext("/", exchange -> {
            // The server gives the real answer only when the task appended the raw play URL to the
            // parser URL; any other path or query gets the short URL.
            String query = exchange.getRequestURI().getQuery();
            // The body holds both "ua" and "user-agent"; the expected header value "Parser UA"
            // shows that "user-agent" takes precedence.
            String body = exchange.getRequestURI().getPath().equals("/parse") && query.equals("url=http://site/play/1")
                    ? "{\"url\":\"" + REAL + "\",\"ua\":\"x\",\"user-agent\":\"Parser UA\"}" : "{\"url\":\"http://short\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private List<String> parse(String path) throws Exception {
        ParseTask task = new ParseTask(callback);
        // Type 1 is the JSON kind; its url ends in "url=", so the play URL is appended directly
        // after it.
        task.parse = new Gson().fromJson("{\"name\":\"Json\",\"type\":1,\"url\":\"" + base + path + "\"}", Parse.class);
        task.dispatchByType("", "http://site/play/1", "");
        // Blocks until the callback has fired at least once; release runs afterwards so the task
        // is not torn down mid-request.
        ConfigServer.await(() -> !calls.isEmpty());
        task.release();
        return calls;
    }

    @Test
    public void jsonParserGivesTheRealUrl() throws Exception {
        assertEquals(List.of(REAL + " Json Parser UA"), parse("/parse?url="));
    }

    @Test
    public void thePlayerOpensAResultThatNeedsParsingThroughTheConfigsParse() throws Exception {
        ServiceController<PlaybackService> service = Robolectric.buildService(PlaybackService.class).create();
        try {
            // The binder exposes the service's own PlayerController, so the assertions read the
            // same object the service plays with.
            PlayerController player = ((PlaybackBinder) service.get().onBind(new Intent())).service.playerController;
            Settings.instance.parse = new Gson().fromJson("{\"name\":\"Json\",\"type\":1,\"url\":\"" + base + "/parse?url=\"}", Parse.class);
            Result result = new Gson().fromJson("{\"url\":\"http://site/play/1\",\"parse\":1}", Result.class);
            // The result's "parse":1 marks it as needing parsing, so startParsed sends it through
            // Settings.instance.parse instead of playing the page URL.
            player.startParsed(ParsedMedia.fromResult(result, "ep1", null), result, false, 0);
            // Waits for the asynchronous parse to replace the source's URL with the parser's
            // answer.
            ConfigServer.await(() -> REAL.equals(player.source.playUrl));
            assertEquals(REAL, player.source.playUrl);
            assertEquals("Parser UA", player.source.headers.get("User-Agent"));
        } finally {
            Settings.instance.parse = null;
            service.destroy();
        }
    }

    @Test
    public void tooShortAnAnswerFails() throws Exception {
        // The /short path answers with a URL too short to count, so the only report is a failure.
        assertEquals(List.of("failed"), parse("/short?url="));
    }

    // A fan-out (type 4) over the config's web parse: its report ends the wait, so the fan-out returns.
    @Test
    public void aFanOutOverAWebParseReportsAndReturns() throws Exception {
        // Type 0 is the web kind; nothing answers its /web page with a real URL, so its report is
        // a failure.
        Parse web = new Gson().fromJson("{\"name\":\"Web\",\"type\":0,\"url\":\"" + base + "/web?url=\"}", Parse.class);
        Settings.instance.getParses().add(web);
        ParseTask task = new ParseTask(callback);
        task.parse = new Gson().fromJson("{\"name\":\"All\",\"type\":4}", Parse.class);
        // For a fan-out, dispatchByType blocks until a member reports, so it runs on its own
        // thread and the test can wait on both the report and the thread.
        Thread fanOut = new Thread(() -> {
            try {
                task.dispatchByType("", "http://site/play/1", "");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        try {
            fanOut.start();
            ConfigServer.await(() -> !calls.isEmpty());
            fanOut.join(5000);
            // If the thread is still alive after five seconds, the fan-out kept waiting after the
            // report.
            assertFalse(fanOut.isAlive());
            assertEquals(List.of("failed"), calls);
        } finally {
            Settings.instance.getParses().remove(web);
            task.release();
        }
    }
}
