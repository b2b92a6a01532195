/*
 * Tries one candidate endpoint of a danmaku search and decides what happens next. Network
 * failures, non-2xx replies and unreadable bodies all call DanmakuSearcher.tryEndpoint with index
 * + 1 and the error, so the candidates are walked in order. A parsed reply records the endpoint in
 * DanmakuSearcher.sourceCache under apiUrl and posts a DanmakuFailureTask with the items to the
 * main thread. counter and id are only passed along to those two.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Danmaku;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The outcome of one danmaku endpoint. A reply listing danmaku (a JSON array, or an object with
 * one under "data", of {"name", "url"}) is the result, and the endpoint is remembered for the
 * configured address; anything else moves on to the next candidate.
 */
public final class DanmakuEndpointCallback implements Callback {
    public final AtomicLong counter;
    public final long id;
    public final String url;
    public final String apiUrl;
    public final ArrayList<String> candidates;
    public final int index;
    public final String name;
    public final String episode;
    public final String tag;
    public final ListLoadCallback callback;

    public DanmakuEndpointCallback(AtomicLong counter, long id, String url, String apiUrl, ArrayList<String> candidates, int index, String name, String episode, String tag, ListLoadCallback callback) {
        this.counter = counter;
        this.id = id;
        this.url = url;
        this.apiUrl = apiUrl;
        this.candidates = candidates;
        this.index = index;
        this.name = name;
        this.episode = episode;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DanmakuSearcher.tryEndpoint(apiUrl, candidates, index + 1, name, episode, tag, counter, id, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        List<Danmaku> items;
        // try-with-resources closes the reply whether parsing succeeds or throws.
        try (Response reply = response) {
            // A non-2xx status becomes an IOException such as "HTTP 404" and is handled like a
            // network failure.
            if (!reply.isSuccessful()) throw new IOException("HTTP " + reply.code());
            items = parse(reply.body().string());
        } catch (IOException | RuntimeException e) {
            // Gson and JSON shape errors are RuntimeExceptions; they are wrapped so the next try
            // gets an IOException cause.
            DanmakuSearcher.tryEndpoint(apiUrl, candidates, index + 1, name, episode, tag, counter, id, callback, e instanceof IOException ? e : new IOException(e));
            return;
        }
        // Reached only with a parsed list, even an empty one, so an empty array still counts as a
        // working endpoint.
        DanmakuSearcher.sourceCache.put(apiUrl, url);
        App.post(new DanmakuFailureTask(counter, id, callback, items, 2));
    }

    private static List<Danmaku> parse(String body) throws IOException {
        JsonElement root = JsonParser.parseString(body);
        // A top-level array or an object with "data" is accepted;
        // {"data":[{"name":"A","url":"u"}]} gives one Danmaku, and any other shape throws.
        JsonArray array = root.isJsonArray() ? root.getAsJsonArray() : root.isJsonObject() && root.getAsJsonObject().has("data") ? root.getAsJsonObject().getAsJsonArray("data") : null;
        if (array == null) throw new IOException("Not a danmaku reply");
        List<Danmaku> items = new ArrayList<>();
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            // A missing "name" or "url", or an element that is not an object, throws a
            // RuntimeException, which onResponse catches.
            items.add(Danmaku.from(object.get("name").getAsString(), object.get("url").getAsString()));
        }
        return items;
    }
}
