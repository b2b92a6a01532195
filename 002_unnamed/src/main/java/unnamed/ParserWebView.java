package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view a player screen plays a page's video in ("webview://" results). The page reports
 * its first video's position and duration through a script bridge; play, pause and seekTo drive
 * that video. The counters tell one load's callbacks from the next.
 */
@SuppressLint("SetJavaScriptEnabled")
public final class ParserWebView extends WebView {
    private static final String VIDEO = "document.querySelector('video')";

    public final String userAgent;
    public String currentUrl;
    public String pendingUrl;
    public String clickUrl;
    public int loadCounter;
    public int resetCounter;
    public boolean released;
    public boolean active;
    public boolean pending;
    public boolean ready;
    public boolean blank = true;
    public volatile long videoPosition = -1;
    public volatile long videoDuration = -1;

    public ParserWebView(Context context, View.OnTouchListener touchListener, Object unused) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        userAgent = settings.getUserAgentString();
        addJavascriptInterface(this, "player");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (blank) return;
                ready = true;
                pending = false;
                if (clickUrl != null && !clickUrl.isEmpty()) evaluateJavascript(clickUrl, null);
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
        released = true;
        active = false;
        stopLoading();
        removeJavascriptInterface("player");
        destroy();
    }
}
