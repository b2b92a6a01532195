/*
 * Resolves a playable address for a video URL with the configured Parse and reports one outcome to
 * a listener on the App thread. dispatchByType picks one of four strategies: a web-page parse, a
 * direct JSON request, a parser class loaded by name, or a parallel fan-out. Success paths end in
 * startWithHeaders and failure paths in start. The started flag lets only the first of those two
 * calls through, and each of them frees the latch the fan-out waits on. release shuts everything
 * down.
 */
package unnamed;

import android.webkit.CookieManager;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Result;
import com.github.ralmelia.Proxy;
import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.UriUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;

import okhttp3.Response;

import org.json.JSONObject;

public final class ParseTask implements ParseCallback {
    public ExecutorService singleThreadExecutor;
    public ExecutorService cachedThreadPool;
    /**
     * Set by the first start, startWithHeaders or release; later calls return at once, so the
     * listener hears at most one result.
     */
    public final AtomicBoolean started;
    public ParseCallback listener;
    public final ArrayList tasks;
    public Parse parse;
    /**
     * Latch of the current fan-out. It is read by whichever thread reports a result, hence
     * volatile.
     */
    private volatile CountDownLatch pending;

    public ParseTask(ParseCallback listener) {
        this.started = new AtomicBoolean();
        this.singleThreadExecutor = Executors.newSingleThreadExecutor();
        this.cachedThreadPool = Executors.newCachedThreadPool();
        this.tasks = new ArrayList();
        this.listener = listener;
    }

    @Override
    public final void start() {
        if (!this.started.compareAndSet(false, true)) return;
        releasePending();

        // listener is read when the posted lambda runs, so a release before then skips the
        // notification.
        App.post(() -> {
            ParseCallback l = listener;
            if (l != null) l.start();
        });
    }

    @Override
    public final void startWithHeaders(String url, String jxFlag, Map headers) {
        if (!this.started.compareAndSet(false, true)) return;
        releasePending();

        App.post(() -> {
            ParseCallback l = listener;
            if (l != null) l.startWithHeaders(url, jxFlag, headers);
        });
    }

    public final void handleResult(Result result) {
        // The Parse headers are copied onto the result before branching. An empty real URL counts
        // as failure, and a result that still needs parsing goes through the web parser.
        result.setHeader(this.parse.getHeader());
        if (result.getRealUrl().isEmpty()) {
            start();
            return;
        }
        if (result.needParse()) {
            startWebParse("", "", result.getHeader(),
                    UriUtil.convert(result.getRealUrl()), "");
            return;
        }
        Map<String, String> headers = result.getHeader();
        startWithHeaders(result.getRealUrl(), result.getJxFrom(), headers);
    }

    public final void dispatchByType(String webUrl, String videoUrl, String headers)
            throws ClassNotFoundException, IllegalAccessException, InterruptedException,
            NoSuchMethodException, InvocationTargetException, IOException {
        Parse parse;
        CountDownLatch latch;
        // A type outside 0 to 4 does nothing and reports no result.
        switch (this.parse.getType()) {
            case 0:
                parse = this.parse;
                startWebParse(webUrl, parse.getName(), parse.getHeader(),
                        parse.getUrl() + videoUrl, parse.getClick());
                break;

            case 1:
                // showError is true here, so a reply without a usable URL ends the parse through
                // start.
                fetchParseResult(this.parse, videoUrl, true);
                break;

            case 2:
                // Name and extUrl of every type-1 Parse, in settings order, go to the static parse
                // method of a class loaded from ParserLoader's class loader. The JSONObject it
                // returns is then handled as a Result.
                List<Parse> parses = Settings.instance.getParses();
                Map<String, String> parseMap = new LinkedHashMap<>();
                for (Parse p : parses) {
                    if (p.getType() == 1) {
                        parseMap.put(p.getName(), p.extUrl());
                    }
                }
                String className = "com.github.ralmelia.parser.Json" + this.parse.getUrl();
                Class<?> clazz = ((LoaderHandle) ParserLoader.current.loader).getClassLoader()
                        .loadClass(className);
                handleResult(Result.fromObject(
                        (JSONObject) clazz.getMethod("parse", LinkedHashMap.class, String.class)
                                .invoke(null, parseMap, videoUrl)));
                break;

            case 3:
                // Every Parse is mapped to its mixMap, whatever its type. The parse name and the
                // raw headers string are passed along too.
                List<Parse> mixParses = Settings.instance.getParses();
                Map<String, Object> mixMap = new LinkedHashMap<>();
                for (Parse p : mixParses) {
                    mixMap.put(p.getName(), p.mixMap());
                }
                className = "com.github.ralmelia.parser.Mix" + this.parse.getUrl();
                clazz = ((LoaderHandle) ParserLoader.current.loader).getClassLoader()
                        .loadClass(className);
                handleResult(Result.fromObject(
                        (JSONObject) clazz.getMethod("parse", LinkedHashMap.class, String.class, String.class, String.class)
                                .invoke(null, mixMap, this.parse.getName(), headers, videoUrl)));
                break;

            case 4:
                List<Parse> jsonExts = Settings.instance.filterParses(1, headers);
                List<Parse> jsonParams = Settings.instance.filterParses(0, headers);
                // The count is one per JSON extension, plus one for the whole web branch when web
                // parses exist. With neither, the count is zero, and await returns at once into
                // start.
                latch = new CountDownLatch(jsonExts.size() + (jsonParams.isEmpty() ? 0 : 1));
                this.pending = latch;
                for (Parse p : jsonExts) {
                    cachedThreadPool.execute(() -> {
                        try {
                            // With showError false, one failing parser cannot end the fan-out. Its
                            // count is released in finally even when it throws.
                            fetchParseResult(p, videoUrl, false);
                        } catch (Exception ignored) {
                        } finally {
                            latch.countDown();
                        }
                    });
                }
                if (!jsonParams.isEmpty()) {
                    StringBuilder jxsBuilder = new StringBuilder();
                    for (Parse p : jsonParams) {
                        jxsBuilder.append(p.getUrl());
                        jxsBuilder.append(";");
                    }
                    Map<String, String> emptyHeader = new HashMap<>();
                    String encoded = jxsBuilder.toString();
                    // Drops the trailing separator, so "a;b;" becomes "a;b", before the list goes
                    // to the local proxy's /parse.
                    if (encoded.length() > 1) {
                        encoded = StringsKt.dropLast(encoded, 1);
                    }
                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append("/parse?jxs=").append(encoded)
                            .append("&url=").append(videoUrl);
                    startWebParse("", "", emptyHeader,
                            "http://127.0.0.1:" + Proxy.getPort() + urlBuilder.toString(), "");
                }
                // Each JSON request releases one count. Any start, startWithHeaders or release
                // drains the rest, and that is the only way the web branch's count is released.
                // The start afterwards does nothing if a result was already reported and otherwise
                // signals failure.
                latch.await();
                start();
                break;
        }
    }

    public final Map<String, String> parseHeaders(JsonObject json) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) continue;
            // Keys are matched case-insensitively. User-Agent, Referer and Cookie are rewritten to
            // canonical casing, while ua keeps its casing; null values are skipped.
            boolean isHeader = entry.getKey().equalsIgnoreCase("User-Agent")
                    || entry.getKey().equalsIgnoreCase("Referer")
                    || entry.getKey().equalsIgnoreCase("Cookie")
                    || entry.getKey().equalsIgnoreCase("ua");
            if (isHeader) {
                String key = entry.getKey();
                if ("User-Agent".equalsIgnoreCase(key)) {
                    key = "User-Agent";
                } else if ("Referer".equalsIgnoreCase(key)) {
                    key = "Referer";
                } else if ("Cookie".equalsIgnoreCase(key)) {
                    key = "Cookie";
                }
                headers.put(key, value.getAsString());
            }
        }
        // Falls back to this task's parse field headers, not those of the Parse given to
        // fetchParseResult.
        return headers.isEmpty() ? this.parse.getHeader() : headers;
    }

    public final void fetchParseResult(Parse parse, String videoUrl, boolean showError) throws IOException {
        String parseUrl = parse.getUrl() + videoUrl;
        Map<String, String> headers = parse.getHeader();
        try (Response response = OkHttp.newCall(parseUrl, headers).execute()) {
            String body = response.body().string();
            // Takes the top-level url, or data.url when that is empty.
            JsonObject json = JsonUtil.parse(body).getAsJsonObject();
            String url = JsonUtil.getString(json, "url");
            JsonObject data = json.getAsJsonObject("data");
            if (url.isEmpty()) {
                url = JsonUtil.getString(data, "url");
            }
            headers = parseHeaders(json);
            String jxFlag = parse.getName();
            // Only an address longer than 40 characters counts: a 41-character URL is reported
            // with the Parse name as the jx flag.
            if (url.length() > 40) {
                startWithHeaders(url, jxFlag, headers);
            } else if (showError) {
                start();
            }
        }
    }

    public final void startWebParse(String webUrl, String name, Map<String, String> headers,
                                    String videoUrl, String clickJs) {
        boolean hasWebView = false;
        // Any Throwable while probing leaves hasWebView false, so the parse fails through start.
        try {
            CookieManager.getInstance();
            hasWebView = App.instance.getPackageManager().hasSystemFeature("android.software.webview");
        } catch (Throwable e) {
            // no usable WebView on this device
        }
        if (!hasWebView) {
            start();
        } else {
            App.post(new ContentLoadTask(this, webUrl, name, headers, videoUrl, clickJs));
        }
    }

    /**
     * Counts the latch to zero so a thread blocked in dispatchByType wakes up.
     */
    private void releasePending() {
        CountDownLatch l = this.pending;
        if (l != null) {
            while (l.getCount() > 0) l.countDown();
        }
    }

    public final void release() {
        if (this.singleThreadExecutor != null) {
            this.singleThreadExecutor.shutdownNow();
        }
        if (this.cachedThreadPool != null) {
            this.cachedThreadPool.shutdownNow();
        }
        this.cachedThreadPool = null;
        this.singleThreadExecutor = null;
        this.listener = null;
        // Marks the task started so that any later start or startWithHeaders returns without
        // posting.
        this.started.set(true);
        releasePending();
        // Every task is stopped before any is destroyed.
        for (Stoppable task : (ArrayList<Stoppable>) this.tasks) {
            task.stop(false);
        }
        for (Stoppable task : (ArrayList<Stoppable>) this.tasks) {
            task.destroy();
        }
        if (!this.tasks.isEmpty()) {
            this.tasks.clear();
        }
    }
}
