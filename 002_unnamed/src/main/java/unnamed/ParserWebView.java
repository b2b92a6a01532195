/*
 * Sets up a WebView with JavaScript on and a BlobDownloadListener, whose outcomes return through
 * finishDownload to callback until the view is released. The player constructor also turns on DOM
 * storage and autoplay and exposes the view to page scripts as player. After each finished page,
 * unless blank is set, it runs clickUrl and a timer that feeds report. play, pause and seekTo
 * inject one-shot scripts aimed at that same first video.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

/**
 * The parser's WebView. Its downloads: BlobDownloadListener reads a page's blob or same-origin
 * download and ends each one in finishDownload. A player screen plays a page's video in it
 * ("webview://" results): the page reports its first video's position and duration through a
 * script bridge; play, pause and seekTo drive that video. The counters tell one load's callbacks
 * from the next.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ParserWebView extends WebView {


    // Hears of each download: the saved file's path, or null and the reason it failed.
    public interface Callback {
        void onDownload(int id, String path, String reason);
    }

    /**
     * Set only by destroyWebView; from then on finishDownload drops every report.
     */
    public boolean released;
    public Callback callback;
    public int downloadCount;

    public ParserWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setDownloadListener(new BlobDownloadListener(this));
    }

    public void finishDownload(int id, String path, String reason) {
        // A download that ends after release, or before any callback is set, is dropped rather
        // than delivered.
        if (!released && callback != null) callback.onDownload(id, path, reason);
    }

    // A blob: URL carries the origin of the page that made it ("blob:https://host/uuid").
    public static boolean isBlobOrigin(String url, String pageUrl) {
        return pageUrl != null && isSameOrigin(Uri.parse(url.substring(5)), Uri.parse(pageUrl));
    }

    public static boolean isSameOrigin(Uri a, Uri b) {
        // Scheme and host compare ignoring case; a null scheme or host on a never matches.
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme()) && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost()) && port(a) == port(b);
    }

    private static int port(Uri uri) {
        if (uri.getPort() != -1) return uri.getPort();
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : "http".equalsIgnoreCase(uri.getScheme()) ? 80 : -1;
    }

    // Keeps a plain file name: no folders, no characters that file systems refuse.
    public static String sanitizeFileName(String name) {
        // Backslash, slash, colon, * ? " < > | and control characters 0 to 31 become "_", so
        // "a/b:c?.mp4" gives "a_b_c_.mp4"; null becomes the empty string.
        String clean = Objects.toString(name, "").replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_").trim();
        // An empty result, "." or ".." would not name a plain file, so those fall back to
        // "download".
        return clean.isEmpty() || clean.equals(".") || clean.equals("..") ? "download" : clean;
    }

    /**
     * Every injected script acts on the document's first video element only.
     */
    private static final String VIDEO = "document.querySelector('video')";

    public String userAgent;
    public String currentUrl;
    public String pendingUrl;
    /**
     * Script text run in each finished page before the polling timer starts; null or empty runs
     * nothing.
     */
    public String clickUrl;
    public int loadCounter;
    public int resetCounter;
    public boolean active;
    public boolean pending;
    public boolean ready;
    /**
     * Starts true; while it stays set, onPageFinished does nothing, so no ready flag and no
     * scripts.
     */
    public boolean blank = true;
    /**
     * -1 means nothing reported yet. Both position fields are volatile because report arrives on
     * the JavaScript bridge thread, not the UI thread.
     */
    public volatile long videoPosition = -1;
    public volatile long videoDuration = -1;

    public ParserWebView(Context context, View.OnTouchListener touchListener, Object unused) {
        this(context);
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        // Lets the page's video start from play() without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        userAgent = settings.getUserAgentString();
        // Registers this object under "player", the name the polling script calls player.report
        // on.
        addJavascriptInterface(this, "player");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (blank) return;
                ready = true;
                pending = false;
                if (clickUrl != null && !clickUrl.isEmpty()) evaluateJavascript(clickUrl, null);
                // Every 500 ms it sends times in milliseconds: 12.5 s becomes 12500.
                evaluateJavascript("setInterval(function(){var v=" + VIDEO + ";if(v)player.report(v.currentTime*1000,v.duration*1000);},500)", null);
            }
        });
        if (touchListener != null) setOnTouchListener(touchListener);
    }

    public static boolean isSpiderUrl(String url) {
        return url != null && url.startsWith("webview://");
    }

    @JavascriptInterface
    public void report(double position, double duration) {
        videoPosition = (long) position;
        // duration is NaN before the video's metadata loads and Infinity for live streams; both
        // become -1.
        videoDuration = Double.isNaN(duration) || Double.isInfinite(duration) ? -1 : (long) duration;
    }

    public long getVideoPosition() {
        return videoPosition;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void play() {
        evaluateJavascript("(function(){var v=" + VIDEO + ";if(v)v.play();})()", null);
    }

    public void pause() {
        evaluateJavascript("(function(){var v=" + VIDEO + ";if(v)v.pause();})()", null);
    }

    public void seekTo(long positionMs) {
        // The position is turned into seconds, so 90500 sets currentTime to 90.5.
        evaluateJavascript("(function(){var v=" + VIDEO + ";if(v)v.currentTime=" + positionMs / 1000.0 + ";})()", null);
    }

    public boolean isAttachable() {
        return getParent() != null;
    }

    public void setCacheEnabled(boolean enabled) {
        getSettings().setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    // Forgets what the last page reported.
    public void clearPageState() {
        videoPosition = -1;
        videoDuration = -1;
    }

    public void reset() {
        clearPageState();
        ready = false;
    }

    public void destroyWebView() {
        // Setting released first drops any download finished during teardown; the bridge is
        // removed before destroy.
        released = true;
        active = false;
        stopLoading();
        removeJavascriptInterface("player");
        destroy();
    }
}
