/*
 * Holds the loaded VOD config and its sites, parses and DoH entries in one shared instance, and
 * reads config text from files or the network. load sends start through run to a background
 * thread: the JSON is fetched and parsed, each site is synced, and the config is saved with its
 * load time. Only after that are all fields swapped in together under the instance lock. Until a
 * load succeeds the lists are empty and getConfig falls back to Config.vod(). Selection is stored
 * on the items themselves, and home and parse mirror the item marked selected.
 */
package unnamed;

import android.text.TextUtils;

import com.github.ralmelia.net.OkHttp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Site;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The current VOD config and what it holds. A config's URL (http(s) or file) serves JSON:
 * {"sites": [{"key", "name", "type", "api", "ext", "searchable", "changeable", "hide", "timeout"}],
 * "parses": [{"name", "type", "url"}], "doh": [{"name", "url", "ips"}]}.
 */
public class Settings {

    /**
     * The single shared instance used by the static methods and by callers.
     */
    public static final Settings instance = new Settings();

    /**
     * Set only by a successful load, so it is null before the first one.
     */
    public Config config;
    public Site home;
    public Parse parse;
    /**
     * Replaced as whole lists on load rather than edited, so a list obtained earlier keeps its old
     * items.
     */
    private List<Site> sites = new ArrayList<>();
    private List<Parse> parses = new ArrayList<>();
    private List<DohProvider> doh = new ArrayList<>();

    // The config becomes the current one once it has loaded; a failed one leaves the current config as it was.
    public static void load(Config config, TaskCallback callback) {
        instance.start(config, callback);
    }

    // The text at a config URL: fetched over http(s), or read from a file path or file: URL.
    public static String read(String url) throws IOException {
        if (TextUtils.isEmpty(url)) throw new IOException("No URL");
        if (url.startsWith("file")) return new String(Files.readAllBytes(new File(URI.create(url)).toPath()), StandardCharsets.UTF_8);
        if (url.startsWith("/")) return new String(Files.readAllBytes(new File(url).toPath()), StandardCharsets.UTF_8);
        // Any other text is treated as an http or https URL. Try-with-resources closes the
        // response after the body is read.
        try (Response response = OkHttp.client().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status becomes an IOException carrying the code, for example "HTTP 404".
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body().string();
        }
    }

    // Runs the work in the background and reports to the callback on the main thread.
    static void run(TaskCallback callback, Work work) {
        // onStart runs on the caller's thread, before the work is queued.
        callback.onStart();
        App.execute(() -> {
            try {
                work.run();
                // Success and failure are both posted back, so the callback gets exactly one of
                // onRun or onMessage, and always on the main thread.
                App.post(callback::onRun);
            } catch (Exception e) {
                // An exception with no message, such as a bare NullPointerException, is reported
                // through toString, which gives at least the class name.
                String msg = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
                App.post(() -> callback.onMessage(msg));
            }
        });
    }

    interface Work {
        void run() throws Exception;
    }

    private void start(Config config, TaskCallback callback) {
        run(callback, () -> {
            // Throws when the text is not a JSON object, which ends the load before any field
            // changes.
            JsonObject object = JsonParser.parseString(read(config.getUrl())).getAsJsonObject();
            List<Site> sites = list(object.get("sites"), new TypeToken<List<Site>>() {});
            // sync runs on the background thread, before the sites become visible to anyone.
            for (Site site : sites) site.sync();
            List<Parse> parses = list(object.get("parses"), new TypeToken<List<Parse>>() {});
            List<DohProvider> doh = list(object.get("doh"), new TypeToken<List<DohProvider>>() {});
            // The config is saved with its load time before the swap; if saving throws, nothing is
            // swapped.
            config.setTime(System.currentTimeMillis());
            config.save();
            // All fields change together inside this block, which is the only point where a new
            // config takes effect.
            synchronized (this) {
                this.config = config;
                this.sites = sites;
                this.parses = parses;
                this.doh = doh;
                // The first parse in the file becomes the default; there is none when the list is
                // empty.
                this.parse = parses.isEmpty() ? null : parses.get(0);
                this.home = getSite(config.getHome());
                // A home key that names no site falls back to the first site; with no sites at
                // all, home stays null.
                if (home == null && !sites.isEmpty()) home = sites.get(0);
                // Marks the home site selected and clears the flag on every other site.
                for (Site site : sites) site.setSelected(site.equals(home));
            }
        });
    }

    /**
     * A missing or non-array entry, such as "parses": {} or no "doh" key, gives an empty list. A
     * null result from Gson also becomes an empty list, so callers never get null.
     */
    static <T> List<T> list(JsonElement element, TypeToken<List<T>> type) {
        if (element == null || !element.isJsonArray()) return new ArrayList<>();
        List<T> items = App.instance.gson.fromJson(element, type.getType());
        return items == null ? new ArrayList<>() : items;
    }

    public Config getCurrent() {
        return getConfig();
    }

    public Config getConfig() {
        // Before any load, this returns whatever Config.vod() gives rather than a stored field.
        return config == null ? Config.vod() : config;
    }

    public List<Site> getSites() {
        // Returns the live list, not a copy; the next load replaces it.
        return sites;
    }

    // The sites the config does not hide.
    public List<Site> getEnabledSites() {
        // Builds a new list on each call, in config order.
        List<Site> items = new ArrayList<>();
        for (Site site : sites) if (!site.isHide()) items.add(site);
        return items;
    }

    public List<Parse> getParses() {
        return parses;
    }

    // The parses of one type, in config order; the flag is the play flag (guess: no parse holds flags yet).
    public List<Parse> filterParses(int type, String flag) {
        List<Parse> items = new ArrayList<>();
        // Compares types with == and keeps config order; a type no parse has gives an empty list.
        for (Parse parse : parses) if (parse.getType() == type) items.add(parse);
        return items;
    }

    // The parse that plays the results that ask for one.
    public void setParse(Parse item) {
        parse = item;
        // Matches by identity, so item should come from getParses. A null item clears every
        // selection and leaves no parse.
        for (Parse other : parses) other.setSelected(other == item);
    }

    public Site getSite(String key) {
        // Returns the first site whose key equals the given one, or null when none does, including
        // for a null key.
        for (Site site : sites) if (site.getKey().equals(key)) return site;
        return null;
    }

    public Site getHome() {
        return home;
    }

    // The built-in DoH choices followed by the config's own.
    public List<DohProvider> getAll() {
        // Built-ins come first. A config entry equal to a built-in is skipped, so each provider
        // appears only once.
        List<DohProvider> items = DohProvider.buildProviders(App.instance);
        for (DohProvider item : doh) if (!items.contains(item)) items.add(item);
        return items;
    }

    // Makes the site the home of the config, remembered with the config when save is set.
    public void replace(Config config, Site site, boolean save) {
        // site must not be null, since its key is read below; config is updated whether or not it
        // is the current one.
        home = site;
        for (Site item : sites) item.setSelected(item.equals(site));
        config.setHome(site.getKey());
        // Without save, the new home key exists only in memory and is lost unless the config is
        // saved later.
        if (save) config.save();
    }
}
