/*
 * Checks how ParserWebView handles downloads that a page starts: each gets a rising id and ends in
 * exactly one callback with the id, the saved path and a failure reason. Plain URLs are refused
 * natively when they come from a foreign origin or are too large. Blob URLs from the page's own
 * origin are read by an injected script. DownloadResultCallback then turns the script's reply into
 * a saved file, a failure or another poll.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.webkit.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParserWebViewTest {

    @Test
    public void pageDownloadsAreCheckedReadByScriptAndSaved() throws Exception {
        ParserWebView view = new ParserWebView(RuntimeEnvironment.getApplication());
        List<String> results = new ArrayList<>();
        // Reports are flattened to "id:path:reason" so that order and content compare as strings;
        // a null part prints as "null".
        view.callback = (id, path, reason) -> results.add(id + ":" + path + ":" + reason);
        view.loadUrl("https://site.test/page");
        DownloadListener listener = shadowOf(view).getDownloadListener();
        // The first download goes to another origin and fails as native-origin; the second is
        // same-origin but 600000 bytes, over the size limit, so it fails as native-size.
        listener.onDownloadStart("https://other.test/a.txt", "", "", "text/plain", 10);
        listener.onDownloadStart("https://site.test/big.bin", "", "", "application/octet-stream", 600000);
        assertEquals(List.of("1:null:native-origin", "2:null:native-size"), results);
        // A blob of the page's own origin is read by the injected script, under the next id.
        listener.onDownloadStart("blob:https://site.test/1234", "", "attachment; filename=\"sub.srt\"", "text/plain", -1);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("store[key] = {state: 'pending'}"));
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\"3\""));
        long deadline = SystemClock.uptimeMillis() + 10000;
        // A done reply's base64 data is decoded and written to the cache directory under the given
        // file name, and the report carries a null reason.
        new DownloadResultCallback(view, 3, "3", "sub.srt", "text/plain", deadline, (byte) 0).onReceiveValue("{\"state\":\"done\",\"type\":\"text/plain\",\"data\":\"aGk=\"}");
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sub.srt");
        assertEquals(results.get(2), "3:" + saved.getAbsolutePath() + ":null");
        assertEquals("hi", new String(Files.readAllBytes(saved.toPath())));
        // An error state reports "script"; a deadline already past, with a null reply, reports
        // "timeout".
        new DownloadResultCallback(view, 4, "4", "x", "", deadline, (byte) 0).onReceiveValue("{\"state\":\"error\"}");
        new DownloadResultCallback(view, 5, "5", "x", "", SystemClock.uptimeMillis() - 1, (byte) 0).onReceiveValue("null");
        assertEquals("4:null:script", results.get(3));
        assertEquals("5:null:timeout", results.get(4));
        // Still pending before the deadline: asks the page again.
        new DownloadResultCallback(view, 6, "6", "x", "", deadline, (byte) 0).onReceiveValue("{\"state\":\"pending\"}");
        // A pending reply before the deadline makes no report, so the count stays at five.
        assertEquals(5, results.size());
        // Separators of both kinds become underscores, so the saved file lands directly in the
        // cache directory.
        assertEquals("a_b_c.txt", ParserWebView.sanitizeFileName("a/b\\c.txt"));
        // Once released, the view ignores new downloads and reports nothing.
        view.released = true;
        listener.onDownloadStart("https://other.test/a.txt", "", "", "text/plain", 10);
        assertEquals(5, results.size());
    }
}
