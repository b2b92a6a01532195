package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Objects;

/**
 * The parser's WebView. Here only its downloads: BlobDownloadListener reads a page's blob or
 * same-origin download and ends each one in finishDownload.
 */
public class ParserWebView extends WebView {

    // Hears of each download: the saved file's path, or null and the reason it failed.
    public interface Callback {
        void onDownload(int id, String path, String reason);
    }

    public boolean released;
    public Callback callback;
    public int downloadCount;

    public ParserWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setDownloadListener(new BlobDownloadListener(this));
    }

    public void finishDownload(int id, String path, String reason) {
        if (!released && callback != null) callback.onDownload(id, path, reason);
    }

    // A blob: URL carries the origin of the page that made it ("blob:https://host/uuid").
    public static boolean isBlobOrigin(String url, String pageUrl) {
        return pageUrl != null && isSameOrigin(Uri.parse(url.substring(5)), Uri.parse(pageUrl));
    }

    public static boolean isSameOrigin(Uri a, Uri b) {
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme()) && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost()) && port(a) == port(b);
    }

    private static int port(Uri uri) {
        if (uri.getPort() != -1) return uri.getPort();
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : "http".equalsIgnoreCase(uri.getScheme()) ? 80 : -1;
    }

    // Keeps a plain file name: no folders, no characters that file systems refuse.
    public static String sanitizeFileName(String name) {
        String clean = Objects.toString(name, "").replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_").trim();
        return clean.isEmpty() || clean.equals(".") || clean.equals("..") ? "download" : clean;
    }
}
