/*
 * Handles a WebView download by reading the file out of the page itself instead of downloading it
 * natively. onDownloadStart numbers each request and rejects it through
 * ParserWebView.finishDownload when its origin differs from the page's or its declared length is
 * over 512 KiB. Otherwise it injects a script that fetches the blob, or reuses one the page
 * retained, and stores its base64 data in a page-side object under the download number. A
 * DownloadResultCallback receives the evaluation with the id, key, file name, MIME type and a
 * deadline.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import org.json.JSONObject;

public final class BlobDownloadListener implements DownloadListener {

    public final ParserWebView webView;

    public BlobDownloadListener(ParserWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimeType, long contentLength) {
        ParserWebView wv = webView;
        // Nothing is numbered or reported once the view is released or has no callback to report
        // to.
        if (wv.released || wv.callback == null)
            return;
        // The number is taken before the origin and size checks, so rejected downloads use up
        // numbers too.
        int id = ++wv.downloadCount;
        String pageUrl = wv.getUrl();
        // blob: URLs carry their creator's origin inside them, so isBlobOrigin checks them; other
        // URLs are compared as parsed Uris, and a null url or null page URL counts as a different
        // origin.
        boolean sameOrigin = url != null && (url.startsWith("blob:")
                ? ParserWebView.isBlobOrigin(url, pageUrl)
                : pageUrl != null && ParserWebView.isSameOrigin(Uri.parse(url), Uri.parse(pageUrl)));
        if (!sameOrigin) {
            wv.finishDownload(id, null, "native-origin");
            return;
        }
        // 524288 bytes is 512 KiB; the script checks the same limit against the blob's real size,
        // since a declared length of zero or less passes here.
        if (contentLength > 524288L) {
            wv.finishDownload(id, null, "native-size");
            return;
        }
        String key = Integer.toString(id);
        // Reads the download inside the page and stores its base64 data under the key.
        String script = "(() => {\n    const store = window.__exampleDownloads || (window.__exampleDownloads = Object.create(null));\n    const key = $KEY;\n    store[key] = {state: 'pending'};\n    const blobs = window.__exampleDownloadBlobs;\n    const retained = blobs && blobs[$URL];\n    const source = retained ? Promise.resolve(retained) : fetch($URL).then(response => {\n        if (!response.ok) throw new Error('Download failed');\n        return response.blob();\n    });\n    source\n        .then(blob => {\n            if (blob.size > $LIMIT) {\n                store[key] = {state: 'error'};\n                return;\n            }\n            const reader = new FileReader();\n            reader.onload = () => {\n                const value = String(reader.result || '');\n                const comma = value.indexOf(',');\n                store[key] = comma < 0\n                    ? {state: 'error'}\n                    : {state: 'done', type: blob.type || '', data: value.slice(comma + 1)};\n            };\n            reader.onerror = () => store[key] = {state: 'error'};\n            reader.readAsDataURL(blob);\n        })\n        .catch(() => store[key] = {state: 'error'});\n})()\n"
                .replace("$KEY", JSONObject.quote(key)).replace("$URL", JSONObject.quote(url))
                .replace("$LIMIT", Long.toString(524288));
        String fileName = ParserWebView
                .sanitizeFileName(URLUtil.guessFileName(url, contentDisposition, mimeType));
        // The deadline is 10 seconds ahead on the uptime clock, which wall-clock changes don't
        // move.
        long deadline = SystemClock.uptimeMillis() + 10000L;
        wv.evaluateJavascript(script, new DownloadResultCallback(wv, id, key, fileName, mimeType, deadline, (byte) 0));
    }
}
