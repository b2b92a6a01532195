/*
 * Builds the danmaku search's calls on the shared OkHttp client, each request carrying its search
 * kind as a tag. Before a new search, it cancels the calls still left under that kind.
 */
package unnamed;

import com.github.ralmelia.net.OkHttp;

import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The danmaku search's HTTP calls, each tagged with its search kind (DanmakuSearcher.TAG_*). */
public final class DanmakuClientProvider {

    private DanmakuClientProvider() {
    }

    public static OkHttpClient client() {
        return OkHttp.client();
    }

    public static Call newCall(String url, String tag) {
        return client().newCall(new Request.Builder().url(url).tag(tag).build());
    }

    public static FormBody buildBody(ParamMap params) {
        FormBody.Builder body = new FormBody.Builder();
        // Entries are added in the ParamMap's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) body.add(entry.getKey(), entry.getValue());
        return body.build();
    }

    /** Only the two search kinds may tag calls; a new search cancels the calls of its kind still running. */
    public static void validateTag(String tag) {
        // Any other tag fails the check before anything is cancelled.
        Checks.checkArgument(DanmakuSearcher.TAG_AUTO.equals(tag) || DanmakuSearcher.TAG_MANUAL.equals(tag));
        // Both queued and running calls are scanned, since a call of the old search can be in
        // either state.
        for (Call call : client().dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client().dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }
}
