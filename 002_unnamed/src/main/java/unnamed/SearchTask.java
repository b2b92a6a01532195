/*
 * Fetches one page of search results from a site and tags each video with that site. The URL is
 * the site's API with wd and pg added; its text is read through Settings.read and parsed by the
 * app's Gson into a Result.
 */
package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Vod;

import java.util.concurrent.Callable;

import okhttp3.HttpUrl;

/**
 * One site's search for a keyword, one page: GET the site's API with wd (keyword) and pg (page);
 * the answer is the crawler's result JSON ({"list": [vod...]}). Each video found keeps its site.
 */
public final class SearchTask implements Callable<Result> {

    public final Site site;
    public final String keyword;
    public final boolean quick;
    public final String page;

    public SearchTask(Site site, String keyword, boolean quick, String page) {
        this.site = site;
        this.keyword = keyword;
        this.quick = quick;
        this.page = page;
    }

    @Override
    public Result call() throws Exception {
        // addQueryParameter percent-encodes the values, so a keyword with spaces or non-ASCII
        // letters is sent escaped. HttpUrl.get throws IllegalArgumentException when the API is not
        // an http or https URL.
        HttpUrl url = HttpUrl.get(site.getApi()).newBuilder().addQueryParameter("wd", keyword).addQueryParameter("pg", page).build();
        Result result = App.instance.gson.fromJson(Settings.read(url.toString()), Result.class);
        // Gson returns null for an empty body; an empty Result takes its place, so callers always
        // get an object.
        if (result == null) result = new Result();
        for (Vod vod : result.getList()) vod.setSite(site);
        return result;
    }
}
