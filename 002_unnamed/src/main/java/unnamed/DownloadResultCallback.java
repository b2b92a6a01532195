/*
 * Polls a download held by the page: each JavaScript evaluation's answer arrives here, and the
 * poll reposts itself with this callback every 200 ms until it reaches an end state. Unless the
 * view is released, the loop ends with one finishDownload call for the id. That call carries a
 * file path on success, or the error word save, script or timeout.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Base64;
import android.webkit.ValueCallback;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Kind 0: polls the page's download store for a key until it is done or failed, or the deadline
 * passes; a finished download is saved to the cache folder and handed to finishDownload.
 */
public final class DownloadResultCallback implements ValueCallback<String> {

    private final ParserWebView webView;
    private final int id;
    private final String key;
    private final String fileName;
    private final long deadline;

    public DownloadResultCallback(ParserWebView webView, int id, String key, String fileName, String mimeType, long deadline, byte kind) {
        this.webView = webView;
        this.id = id;
        this.key = key;
        this.fileName = fileName;
        this.deadline = deadline;
    }

    @Override
    public void onReceiveValue(String value) {
        // A released view ends the loop silently, with no finishDownload call.
        if (webView.released) return;
        JSONObject result = null;
        try {
            result = new JSONObject(value);
        } catch (Exception ignored) {
        }
        // evaluateJavascript hands back JSON text. A missing entry evaluates to null, which is not
        // an object, so the parse fails and the download counts as pending. An object without a
        // state gives an empty string and is pending as well.
        String state = result == null ? "pending" : result.optString("state");
        if ("done".equals(state)) {
            try {
                // result is non-null here, because only a parsed object can report done. The file
                // goes into the app's cache folder under the given name, and an existing file of
                // that name is overwritten.
                File file = new File(webView.getContext().getCacheDir(), fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(Base64.decode(result.optString("data"), Base64.DEFAULT));
                }
                webView.finishDownload(id, file.getAbsolutePath(), null);
            } catch (IOException | IllegalArgumentException e) {
                webView.finishDownload(id, null, "save");
            }
        } else if ("error".equals(state)) {
            webView.finishDownload(id, null, "script");
        } else if (SystemClock.uptimeMillis() > deadline) {
            webView.finishDownload(id, null, "timeout");
        } else {
            // quote turns the key into a JavaScript string literal. The && gives the entry, or a
            // falsy value when the store doesn't exist yet.
            webView.postDelayed(() -> webView.evaluateJavascript("window.__exampleDownloads && window.__exampleDownloads[" + JSONObject.quote(key) + "]", this), 200);
        }
    }
}
