/*
 * Robolectric unit tests for several crawler helpers: an HTTP client run against a local
 * MockWebServer, a JSON list wrapper, a QR bitmap encoder, a live-response builder, a hex digest,
 * a config URL builder and the file utility. The tests share no state with each other. The
 * exception is the file test, which points the static Init.rootPath at a temporary folder and puts
 * the old value back in a finally block.
 */
package com.github.ralmelia.spider.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.HBPQ.bean.VodResponse;
import com.github.ralmelia.spider.merge.HBPQ.text.ConfigStrings;
import com.github.ralmelia.spider.merge.XBPQ.http.HttpClient;
import com.github.ralmelia.spider.merge.XBPQ.verify.UrlHelper;
import com.github.ralmelia.spider.merge.codec.http.CodecUtils;
import com.github.ralmelia.spider.merge.vod.CheckException;
import com.github.ralmelia.spider.merge.vod.FileUtil;
import com.github.ralmelia.spider.merge.vod.VodInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Robolectric supplies working Android classes on the JVM. Bitmap and Color in the QR test need
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class CrawlerApiTest {

    /**
     * A fresh directory is created before each test and deleted after it. Only the file test uses
     * it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void httpClientFetchesTextWithHeadersAndAnEmptyResultOnFailure() throws Exception {
        // Try-with-resources closes the server even when an assertion fails part way through.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("page").setHeader("X-Back", "1"));
            server.start();
            Map<String, java.util.List<String>> headers = new HashMap<>();
            // The map passed in is filled with the response headers, while the singleton map is
            // sent as request headers.
            assertEquals("page", HttpClient.getWithResponseHeaders(server.url("/a").toString(), Collections.singletonMap("Referer", "r"), headers));
            assertEquals("r", server.takeRequest().getHeader("Referer"));
            // The server sent the name as X-Back but the lookup uses lower case, so header names
            // reach the map lower-cased.
            assertEquals(Collections.singletonList("1"), headers.get("x-back"));
            // The URL is taken before shutdown, so the later call targets a port with nothing
            // listening.
            String closed = server.url("/b").toString();
            server.shutdown();
            // A failed connection gives an empty string rather than an exception, and null headers
            // are accepted.
            assertEquals("", HttpClient.getText(closed, null));
        }
    }

    @Test
    public void beansQrLiveListAndHelpersWork() throws Exception {
        JSONObject item = new JSONObject(VodResponse.wrapItem(new VodInfo("7", "Name", "pic", "HD"))).getJSONArray("list").getJSONObject(0);
        assertEquals("7", item.getString("vod_id"));
        assertEquals("Name", item.getString("vod_name"));

        Bitmap qr = CodecUtils.encodeQrBitmap("hello");
        assertNotNull(qr);
        // A QR symbol is at least 21 modules per side, so a wider image means each module covers
        // more than one pixel or a margin was added.
        assertTrue(qr.getWidth() > 21 && qr.getWidth() == qr.getHeight());
        // A white corner pixel shows a light margin around the code.
        assertEquals(Color.WHITE, qr.getPixel(0, 0));
        // For empty input the result has status 200 at index 0 and a stream at index 2 that reads
        // as an empty JSON array.
        Object[] live = CodecUtils.buildResponse("");
        assertEquals(200, live[0]);
        assertEquals("[]", new String(((InputStream) live[2]).readAllBytes(), StandardCharsets.UTF_8));

        String digest = UrlHelper.hexDigest("a", StandardCharsets.UTF_8);
        // The digest must be lower-case hex of at least 32 characters, and different inputs must
        // give different digests.
        assertTrue(digest, digest.matches("[0-9a-f]{32,}"));
        assertNotEquals(digest, UrlHelper.hexDigest("b", StandardCharsets.UTF_8));
        String url = ConfigStrings.vb("", "RESP", "TOKEN");
        assertTrue(url, url.contains("RESP") && url.endsWith("TOKEN"));
    }

    @Test
    public void fileUtilWritesUnderTheRootAndChecksInput() throws Exception {
        // Saved so the global root can be restored after the test.
        String root = Init.rootPath;
        try {
            Init.rootPath = folder.getRoot().getPath();
            java.io.File file = FileUtil.getTvboxFile("x.txt");
            assertEquals(new java.io.File(folder.getRoot(), "TVBox/x.txt"), file);
            // In the fresh folder TVBox does not exist yet. readText succeeding proves the
            // directory was created along the way.
            FileUtil.copyToFile(new ByteArrayInputStream("text".getBytes(StandardCharsets.UTF_8)), file);
            assertEquals("text", FileUtil.readText(file));
            // A named file is the name with a leading dot, placed in the same TVBox folder.
            assertEquals(new java.io.File(folder.getRoot(), "TVBox/.cfg"), FileUtil.getNamedFile("cfg"));
            assertThrows(CheckException.class, () -> FileUtil.checkNotEmpty(""));
        } finally {
            // Without this, later tests would keep a path to a folder that is deleted once this
            // test ends.
            Init.rootPath = root;
        }
    }
}
