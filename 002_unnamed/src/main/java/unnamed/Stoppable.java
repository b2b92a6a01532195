/*
 * start turns on JavaScript and DOM storage, installs a client, arms a 15-second timeout on the
 * app handler and then loads the URL. A parse ends in one of two ways. Either request interception
 * hands a media URL and its request headers to owner and stops the view, or the timeout stops it
 * with error, which calls owner.start(). The click scripts chain through onResult and
 * ResultCallback2, with one evaluateJavascript call in flight at a time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornerix.android.tv.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One web parse: an off-screen WebView loads the parse page, runs its click scripts one after the
 * other and, when detecting, reports the first media request it sees to the ParseTask; a parse
 * that finds nothing in 15 seconds reports failure.
 */
public final class Stoppable extends WebView {

    /**
     * owner, name and detect are reassigned on each start and read later from the client's
     * callbacks.
     */
    public ParseTask owner;
    public String name;
    public boolean detect;
    /**
     * Kept in one field so the same Runnable can be both posted and removed; a new lambda each
     * time could not be cancelled.
     */
    public final Runnable timeout = () -> stop(true);

    public Stoppable(App app) {
        super(app);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void start(String webUrl, String name, Map headers, String url, String click, ParseTask owner, boolean detect) {
        this.owner = owner;
        this.name = name;
        this.detect = detect;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // WebView calls shouldInterceptRequest on a background thread, so the stop is
                // posted to the main thread while the owner is called directly from here.
                String found = request.getUrl().toString();
                if (Stoppable.this.detect && isMedia(found)) {
                    // The request headers are copied into a new HashMap before they are handed on.
                    Map<String, String> header = new HashMap<>(request.getRequestHeaders());
                    App.post(() -> stop(false));
                    Stoppable.this.owner.startWithHeaders(found, Stoppable.this.name, header);
                }
                // Interception only watches: super's default response lets the page load as usual.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String page) {
                // The single click script goes into a mutable list, so ResultCallback2 can be
                // given the list and an index to continue from.
                if (!click.isEmpty()) onResult(0, new ArrayList<>(Arrays.asList(click)));
            }
        });
        // The timeout is armed before loading, so even a page that never finishes ends within 15
        // seconds.
        App.post(timeout, 15000);
        // When no headers are given, an empty map is sent instead.
        loadUrl(url, headers == null ? new HashMap<String, String>() : headers);
    }

    // Runs the script at index; ResultCallback2 calls back with the next one.
    public void onResult(int index, ArrayList scripts) {
        // An index past the end ends the chain; with one script, index 1 stops it.
        if (index < scripts.size()) evaluateJavascript((String) scripts.get(index), new ResultCallback2(this, scripts, index));
    }

    static boolean isMedia(String url) {
        // Only the part before the first ? is checked, in lower case: "video.MP4?token=1" is
        // tested as "video.mp4" and counts as media.
        String path = url.toLowerCase().split("\\?")[0];
        return path.endsWith(".m3u8") || path.endsWith(".mp4") || path.endsWith(".flv") || path.endsWith(".mkv");
    }

    public void stop() {
        // This stop never reports failure to the owner.
        stop(false);
    }

    // Stops loading; a stop by the timeout reports failure to the owner.
    public void stop(boolean error) {
        // The timeout is removed first, so a stop after success cannot fire the failure path
        // later.
        App.removeCallbacks(timeout);
        stopLoading();
        // Loading a blank page replaces the parse page, so its scripts stop running.
        loadUrl("about:blank");
        // owner is null if stop runs before any start.
        if (error && owner != null) owner.start();
    }
}
