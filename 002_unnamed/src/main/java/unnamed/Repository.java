/*
 * Holds the live side of the configuration as process-wide state in one instance. load reads the
 * config's URL through Settings.run, parses the text into lives and applies the config's options
 * to each. It then stamps and saves the config and swaps config, lives and home in under the
 * instance lock. replace later moves the home choice and the selection flags; clear drops the
 * loaded lives but keeps the config.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.LiveSourceOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The current live config and its lives. A live config's URL serves JSON
 * {"lives": [{"name", "url", "epg", "ua", "referer", "header"}]}; any other text makes the URL itself
 * the one live, named after the config. Each live gets the config's own options (LiveSourceOptions).
 */
public class Repository {

    public static final Repository instance = new Repository();

    public Config config;
    public Live home;
    public List<Live> lives;
    public List<?> groups;

    public Config getCurrent() {
        return getConfig();
    }

    public Config getConfig() {
        return config == null ? Config.live() : config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public List<Live> getLives() {
        return lives == null ? new ArrayList<>() : lives;
    }

    public void clear() {
        home = null;
        lives = null;
        groups = null;
    }

    public void load(TaskCallback callback) {
        // The config is captured on the caller's thread, so a later setConfig does not change
        // which URL this load reads.
        Config config = getConfig();
        Settings.run(callback, () -> {
            String text = Settings.read(config.getUrl());
            List<Live> lives = parse(config, text);
            LiveSourceOptions options = LiveSourceOptions.from(config);
            for (Live live : lives) options.apply(live.sync());
            config.setTime(System.currentTimeMillis());
            config.save();
            synchronized (this) {
                this.config = config;
                this.lives = lives;
                this.home = null;
                // There is no break, so when several lives share the home name the last one wins.
                // With no match the first live becomes home; with no lives, home stays null.
                for (Live live : lives) if (live.getName().equals(config.getHome())) home = live;
                if (home == null && !lives.isEmpty()) home = lives.get(0);
                for (Live live : lives) live.setSelected(live.equals(home));
            }
        });
    }

    private static List<Live> parse(Config config, String text) {
        try {
            // A JSON object yields its "lives" list. A JSON array, a primitive, or text that fails
            // to parse falls through to the single-live fallback built from the config.
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) return Settings.list(element.getAsJsonObject().get("lives"), new TypeToken<List<Live>>() {});
        } catch (Exception ignored) {
        }
        JsonObject object = new JsonObject();
        object.addProperty("name", config.getDesc());
        object.addProperty("url", config.getUrl());
        List<Live> lives = new ArrayList<>();
        lives.add(App.instance.gson.fromJson(object, Live.class));
        return lives;
    }

    // Makes the live the home of the config, remembered with the config when save is set.
    public void replace(Config config, Live live, boolean save) {
        home = live;
        // Selection is by equals over getLives, so before any load only home and the config's home
        // name change.
        for (Live item : getLives()) item.setSelected(item.equals(live));
        config.setHome(live.getName());
        if (save) config.save();
    }
}
