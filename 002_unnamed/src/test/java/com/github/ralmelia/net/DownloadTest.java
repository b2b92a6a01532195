/*
 * Tests Download against a MockWebServer that serves a 3,000,000-byte file with range support, and
 * checks how NetOptions and NetRequest build requests. The first test downloads with four threads
 * and compares the bytes. It expects more than one request and no leftover .part files. It then
 * starts a download of a missing path and runs the main looper until the callback reports the 404.
 */
package com.github.ralmelia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    /**
     * setUp fills the file with the low byte of i*31, so the content is not one repeated value.
     */
    private final byte[] content = new byte[3_000_000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        // Answers ranges like a file server: 206 with the asked slice, else the whole file.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only paths under /file exist, so /missing gets a 404 that the error callback
                // must report.
                if (!request.getPath().startsWith("/file")) return new MockResponse().setResponseCode(404);
                String range = request.getHeader("Range");
                // Every answer carries the same ETag and Accept-Ranges: bytes, which tell a client
                // that ranged requests work on an unchanged file.
                MockResponse response = new MockResponse().setHeader("ETag", "\"v1\"").setHeader("Accept-Ranges", "bytes");
                if (range == null) return response.setBody(new Buffer().write(content));
                // For "bytes=1000-" the split yields one bound, so to becomes 2,999,999.
                // "bytes=0-749999" returns a 750,000-byte slice, and an end past the file is
                // clamped to its last byte.
                String[] bounds = range.substring("bytes=".length()).split("-");
                int from = Integer.parseInt(bounds[0]);
                int to = Math.min(content.length - 1, bounds.length > 1 ? Integer.parseInt(bounds[1]) : content.length - 1);
                return response.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + content.length)
                        .setBody(new Buffer().write(content, from, to - from + 1));
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsToTheTargetInRangedPartsAndReportsFailures() throws Exception {
        File target = new File(folder.getRoot(), "out/file.bin");
        // get must return the target itself. out/ does not exist beforehand, so the download has
        // to create it.
        assertEquals(target, new Download(server.url("/file").toString(), target).threads(4).size(content.length).get());
        assertTrue(java.util.Arrays.equals(content, Files.readAllBytes(target.toPath())));
        assertTrue("ranged parts were asked for", server.getRequestCount() > 1);
        // Parts live in .downloads next to the target. None may remain, and the folder itself may
        // already be gone.
        File[] left = new File(target.getParentFile(), ".downloads").listFiles((dir, name) -> name.endsWith(".part"));
        assertTrue(left == null || left.length == 0);

        AtomicReference<String> error = new AtomicReference<>();
        Download missing = new Download(server.url("/missing").toString(), new File(folder.getRoot(), "missing.bin"));
        missing.start(new Download.Callback() {
            @Override public void error(String msg) { error.set(msg); }
            @Override public void success(File result) { error.set("success"); }
        });
        // The test advances the main looper in 50 ms steps for up to ten seconds, since the
        // callback arrives through it.
        long end = System.currentTimeMillis() + 10_000;
        while (error.get() == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        assertNotNull(error.get());
        assertTrue(error.get(), error.get().contains("404"));
        // A failed download must leave no target file behind.
        assertFalse(new File(folder.getRoot(), "missing.bin").exists());
    }

    @Test
    public void netOptionsBuildTheRequestAndRejectBadInput() throws Exception {
        // The JSON asks for a POST with form body a=1 and header X-T: y.
        NetOptions options = NetOptions.from("{\"method\":\"post\",\"postType\":\"form\",\"data\":{\"a\":\"1\"},\"headers\":{\"X-T\":\"y\"}}");
        Request request = NetRequest.build(server.url("/p").toString(), options, false);
        assertEquals("POST", request.method());
        assertEquals("y", request.header("X-T"));
        assertEquals("a", ((FormBody) request.body()).name(0));
        // With the last argument set to true, the same options give a GET.
        assertEquals("GET", NetRequest.build(server.url("/p").toString(), options, true).method());
        // A threads value of 9 must be refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> NetOptions.from("{\"threads\":9}").getThreads());
        // message falls back to body when data is null.
        assertEquals("hi", NetOptions.from("{\"data\":null,\"body\":\"hi\"}").message());
    }
}
