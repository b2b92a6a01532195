/*
 * Finds danmaku by trying a list of candidate endpoints one after another. search builds the list
 * from the cached endpoint for the configured API URL plus URLs derived from that address, then
 * hands it to tryEndpoint, which builds each request with buildRequest and enqueues it with a
 * DanmakuEndpointCallback. Each search takes an id from a caller-supplied AtomicLong, and a newer
 * search bumps that counter, so tryEndpoint stops any older chain at its next step. Failures are
 * reported by posting a DanmakuFailureTask through App.post.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.tornerix.android.tv.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 弹幕搜索器 - 统一管理手动搜索和自动匹配
 */
public abstract class DanmakuSearcher {

    /**
     * Both tags are built once in the static block from the class's simple name, giving
     * "DanmakuSearcher-auto" and "DanmakuSearcher-manual".
     */
    public static final String TAG_AUTO;
    public static final String TAG_MANUAL;

    static {
        String simpleName = DanmakuSearcher.class.getSimpleName();
        TAG_AUTO = simpleName + "-auto";
        TAG_MANUAL = simpleName + "-manual";
    }

    // 配置的 API 地址 → 端点 的缓存
    public static final ConcurrentHashMap<String, String> sourceCache = new ConcurrentHashMap<>();

    /**
     * These are the request-id counters passed to search; each call increments the one it gets,
     * and only the chain holding the latest value keeps running.
     */
    public static final AtomicLong autoRequestId = new AtomicLong();
    public static final AtomicLong manualRequestId = new AtomicLong();


    /**
     * 根据端点 URL 格式构建请求。
     * 含 {name}/{episode} 占位符的模板地址直接替换参数请求，其余地址以 POST 表单提交。
     */
    public static Call buildRequest(String url, String name, String episode, String tag) {
        String safeName = TextDecoder.decode(name);
        String safeEpisode = TextDecoder.decode(episode);

        // API 模板格式：通过 {name}/{episode} 占位符指定搜索参数。
        if (url != null && (url.contains("{name}") || url.contains("{episode}"))) {
            // Template URL: each placeholder is replaced with its encoded value and the result
            // goes to DanmakuClientProvider.newCall. A URL containing only one of the placeholders
            // still takes this branch.
            String requestUrl = url.replace("{name}", UrlEscaper.encode(safeName))
                .replace("{episode}", UrlEscaper.encode(safeEpisode));
            return DanmakuClientProvider.newCall(requestUrl, tag);
        } else {
            // 自定义服务器：POST 表单提交搜索参数。
            ParamMap params = new ParamMap(0);
            // Non-template URL: name and episode are sent as form fields in a POST to the URL
            // exactly as given.
            params.put("name", safeName);
            params.put("episode", safeEpisode);
            FormBody body = DanmakuClientProvider.buildBody(params);
            Request request = new Request.Builder()
                .url(url)
                .post(body)
                .tag(tag)
                .build();
            return DanmakuClientProvider.client().newCall(request);
        }
    }

    /**
     * 执行弹幕搜索。
     * 先尝试缓存的端点和配置的 URL，失败时回退到推断的替代路径。
     * 通过自增 ID 防止新搜索启动后旧搜索的回调覆盖结果。
     */
    public static void search(String name, String episode, String tag, AtomicLong counter, ListLoadCallback callback) {
        DanmakuClientProvider.validateTag(tag);
        // The id is taken before any network work, so a later search on the same counter
        // supersedes this one even while its first request is still pending.
        long id = counter.incrementAndGet();
        String apiUrl = DanmakuConfigProvider.getApiUrl().trim();
        LinkedHashSet<String> endpointSet = new LinkedHashSet<>();

        // 优先尝试缓存的端点
        String cached = sourceCache.get(apiUrl);
        // LinkedHashSet keeps insertion order and drops duplicates, so the cached endpoint is
        // tried first and, if it equals an inferred URL, it is tried only once.
        if (!TextUtils.isEmpty(cached)) {
            endpointSet.add(cached);
        }

        // 由配置地址推断候选端点：去掉查询串前多余的末尾斜杠；非模板地址再追加常见的弹幕接口路径
        String trimmed = apiUrl == null ? "" : apiUrl.trim();
        LinkedHashSet<String> inferred = new LinkedHashSet<>();
        if (!trimmed.isEmpty()) {
            int queryIndex = trimmed.indexOf('?');
            String path = queryIndex < 0 ? trimmed : trimmed.substring(0, queryIndex);
            String query = queryIndex < 0 ? "" : trimmed.substring(queryIndex);
            while (path.endsWith("/") && !path.endsWith("://")) {
                path = path.substring(0, path.length() - 1);
            }
            inferred.add(path.concat(query));
            if (!trimmed.contains("{name}") && !trimmed.contains("{episode}")) {
                HttpUrl parsed = HttpUrl.parse(trimmed);
                if (parsed != null) {
                    // The path is compared in lowercase without trailing slashes, so "/Danmaku/"
                    // counts as already ending in a danmaku path and no extra URLs are added.
                    String encodedPath = parsed.encodedPath().toLowerCase(Locale.ROOT).replaceAll("/+$", "");
                    if (!encodedPath.endsWith("/api/v2/vendor/danmaku") && !encodedPath.endsWith("/danmaku")) {
                        inferred.add(parsed.newBuilder().addPathSegments("api/v2/vendor/danmaku").build().toString());
                        inferred.add(parsed.newBuilder().addPathSegment("danmaku").build().toString());
                    }
                }
            }
        }
        endpointSet.addAll(inferred);
        ArrayList<String> candidates = new ArrayList<>(endpointSet);

        // The list is empty only when there is no cached endpoint and the configured URL is blank.
        if (candidates.isEmpty()) {
            IOException cause = new IOException("Danmaku API URL is empty");
            Log.e("r40", "Danmaku search failed", cause);
            App.post(new DanmakuFailureTask(counter, id, callback, cause, 1));
            return;
        }

        tryEndpoint(apiUrl, candidates, 0, name, episode, tag, counter, id, callback, null);
    }

    /**
     * 递归尝试每个候选端点。
     * 逐个尝试直到找到可用端点或全部失败。
     * 每次尝试前检查请求 ID，快速退出已被取代的搜索。
     */
    public static void tryEndpoint(String apiUrl, ArrayList<String> candidates, int index,
                                     String name, String episode, String tag, AtomicLong counter, long id,
                                     ListLoadCallback callback, Exception lastError) {
        // A newer search has incremented the counter, so this chain ends silently without calling
        // back.
        if (counter.get() != id) {
            return;
        }
        if (index >= candidates.size()) {
            // All candidates failed: the last recorded error is reported, or a generic IOException
            // if none was recorded.
            Exception cause = lastError != null ? lastError : new IOException("No compatible danmaku endpoint");
            Log.e("r40", "Danmaku search failed", cause);
            App.post(new DanmakuFailureTask(counter, id, callback, cause, 1));
            return;
        }

        String currentUrl = candidates.get(index);
        Call call;
        try {
            call = buildRequest(currentUrl, name, episode, tag);
        } catch (Exception error) {
            // A request that cannot be built moves on synchronously to the next candidate and
            // carries its exception forward as lastError.
            tryEndpoint(apiUrl, candidates, index + 1, name, episode, tag, counter, id, callback, error);
            return;
        }

        // The callback is given the id, the current URL, the candidate list and the index, and it
        // runs asynchronously when the call completes.
        call.enqueue(new DanmakuEndpointCallback(counter, id, currentUrl, apiUrl, candidates, index, name, episode, tag, callback));
    }

}
