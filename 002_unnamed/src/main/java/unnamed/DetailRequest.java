/*
 * Callable that yields a Result for a site's VOD id. It either builds the Result locally for a
 * pushed address or fetches the site's detail API and parses the answer with the app's Gson. The
 * caller supplies the key, id and push flag when it builds the task.
 */
package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;

/**
 * A VOD's detail: GET the site's API with ac=detail and ids=id; the answer is the crawler's result
 * JSON whose list holds the VOD (vod_play_from, vod_play_url). A pushed address is its own detail:
 * one flag with one episode.
 */
public final class DetailRequest implements Callable<Result> {

    public final String key;
    public final String id;
    public final boolean pushAgent;

    public DetailRequest(String key, String id, boolean pushAgent) {
        this.key = key;
        this.id = id;
        this.pushAgent = pushAgent;
    }

    @Override
    public Result call() throws Exception {
        if (pushAgent) {
            // Drops a fixed prefix of seven characters from id to get the address; an id shorter
            // than seven characters throws StringIndexOutOfBoundsException.
            String url = id.substring(7);
            JsonObject vod = new JsonObject();
            vod.addProperty("vod_id", id);
            vod.addProperty("vod_name", url);
            vod.addProperty("vod_play_from", "push_agent");
            // Play urls take the form name$url; here both halves are the address, giving a single
            // episode named after its own address.
            vod.addProperty("vod_play_url", url + "$" + url);
            JsonArray list = new JsonArray();
            list.add(vod);
            JsonObject object = new JsonObject();
            object.add("list", list);
            // Going through Gson gives the pushed detail the same Result shape as a fetched one.
            return App.instance.gson.fromJson(object, Result.class);
        }
        Site site = Settings.instance.getSite(key);
        // An unknown key fails the call with IOException, which reaches the task's failure path.
        if (site == null) throw new IOException("No site " + key);
        // HttpUrl.get throws IllegalArgumentException for a malformed API url; addQueryParameter
        // encodes id, so special characters in it are escaped.
        HttpUrl url = HttpUrl.get(site.getApi()).newBuilder().addQueryParameter("ac", "detail").addQueryParameter("ids", id).build();
        Result result = App.instance.gson.fromJson(Settings.read(url.toString()), Result.class);
        // Gson returns null for empty input, so an empty Result takes its place.
        if (result == null) result = new Result();
        // The site key is set on every fetched result, so the caller knows which site it came
        // from.
        result.setKey(key);
        return result;
    }
}
