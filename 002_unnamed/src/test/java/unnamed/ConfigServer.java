/*
 * Serves fixed config and API answers from an HttpServer on a free loopback port, which lets the
 * loaders run against real HTTP. The fixed replies are registered before start, but since server
 * is public, a test can add further contexts of its own, as CollectFragmentTest does with /none.
 * await is the shared way tests wait for work that reports through the main looper.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Tests' config server on the loopback: /vod.json (two sites, only "one" searchable, its API at
 * /api answering ?wd= searches), /live.json (two lives) and /wall.png.
 */
public final class ConfigServer implements AutoCloseable {

    public final HttpServer server;
    public final String base;

    public ConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The base address is taken from the port the system picked and is built into every URL in
        // the served JSON.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/vod.json", "{\"sites\":[{\"key\":\"one\",\"name\":\"Site One\",\"type\":1,\"api\":\"" + base + "/api\"},"
                + "{\"key\":\"two\",\"name\":\"Site Two\",\"type\":1,\"api\":\"" + base + "/none\",\"searchable\":0}],"
                + "\"parses\":[{\"name\":\"Json\",\"type\":1,\"url\":\"" + base + "/parse?url=\"}]}");
        serve("/live.json", "{\"lives\":[{\"name\":\"News\",\"url\":\"" + base + "/news.m3u\"},{\"name\":\"Sport\",\"url\":\"" + base + "/sport.m3u\"}]}");
        serve("/wall.png", "not really a png");
        serve("/news.m3u", "#EXTM3U\n#EXTINF:-1,One\nhttp://127.0.0.1/one.ts\n");
        server.createContext("/api", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // A VOD's detail: two flags (A, B) of two episodes each.
            if (query != null && query.contains("ac=detail")) {
                String a = "Ep1$" + base + "/a1.wav#Ep2$" + base + "/a2.wav";
                reply(exchange, "{\"list\":[{\"vod_id\":\"1\",\"vod_name\":\"Clip\",\"vod_pic\":\"\",\"vod_content\":\"About the clip\","
                        + "\"vod_play_from\":\"A$$$B\",\"vod_play_url\":\"" + a + "$$$" + a.replace("/a", "/b") + "\"}]}");
                return;
            }
            // For a query of "wd=news&pg=2" the word is "news"; it is not URL-decoded. With no wd=
            // the word is empty, and the results are named " One" and " Two".
            String word = query != null && query.startsWith("wd=") ? query.substring(3).split("&")[0] : "";
            reply(exchange, "{\"list\":[{\"vod_id\":\"1\",\"vod_name\":\"" + word + " One\",\"vod_pic\":\"\",\"vod_remarks\":\"HD\",\"vod_year\":\"2020\"},"
                    + "{\"vod_id\":\"2\",\"vod_name\":\"" + word + " Two\",\"vod_pic\":\"\",\"vod_remarks\":\"\"}]}");
        });
        server.start();
    }

    public void serve(String path, String body) {
        server.createContext(path, exchange -> reply(exchange, body));
    }

    public static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws IOException {
        reply(exchange, body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The status is always 200, with the exact length of the body as its content length.
     */
    public static void reply(com.sun.net.httpserver.HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Runs the main looper until the condition holds (the loaders report there).
    public static void await(BooleanSupplier done) throws InterruptedException {
        // This makes at most 500 rounds of a 10 ms sleep followed by a looper idle, about 5 s in
        // all. If the condition still fails, it returns without an error, so the caller's asserts
        // must catch it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
