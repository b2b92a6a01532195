/*
 * Derives subtitle file extensions and decides for each service whether it may search. The token
 * comes from a preference or from the config. A service's switch defaults to whether that token is
 * valid. list keeps only services that are both switched on and valid, while all reports both
 * facts for every service.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * The subtitle-service registry: which services are switched on and which have a usable token.
 */
public final class FileNames {

    private FileNames() {
    }

    // A subtitle file's extension with its dot (".srt"), from its name, else from the path of its address;
    // "" when neither has one.
    public static String extension(String name, String url) {
        // The name wins when it has an extension; the URL is parsed only as a fallback, and a URL
        // that does not parse gives "".
        String ext = name == null ? "" : dotExtension(name);
        if (ext.isEmpty() && url != null) {
            okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
            if (parsed != null) ext = dotExtension(parsed.encodedPath());
        }
        return ext;
    }

    private static String dotExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash, or a dot at the very end, gives ""; for example, "a.b/c"
        // and "x." give "", while "/s/Movie.SRT" gives ".srt".
        return dot < 0 || dot < path.lastIndexOf('/') || dot == path.length() - 1 ? "" : path.substring(dot).toLowerCase(java.util.Locale.ROOT);
    }

    // The token a service searches with: the saved preference, else the config's own token.
    public static String token(Sample service) {
        // A service that needs no token returns "" without reading any preference.
        if (!service.needsToken) return "";
        // ASSRT keeps its own preference key, and every other service uses its prefKey for
        // "token". Trimming makes a blank preference count as unset.
        String pref = Prefers.getString(service == Sample.ASSRT ? "subtitle_search_token" : service.prefKey("token")).trim();
        if (!pref.isEmpty()) return pref;
        Config config = Settings.instance.config;
        // With no config loaded, Service.EMPTY is asked instead, keyed by the service's enum name.
        return (config == null ? Service.EMPTY : config.getService()).getSubtitleToken(service.name());
    }

    // A service is on when its switch says so; unset, it is on while its token is usable.
    public static boolean isEnabled(Sample service) {
        // A stored switch always wins; the token check only supplies the default.
        return Prefers.getBoolean(service.prefKey("enabled"), service.isValid(token(service)));
    }

    public static List<Sample> list() {
        List<Sample> services = new ArrayList<>();
        // A service that is switched on but lacks a valid token is still left out.
        for (Sample service : Sample.values()) if (isEnabled(service) && service.isValid(token(service))) services.add(service);
        return services;
    }

    public static List<TrackState> all() {
        List<TrackState> states = new ArrayList<>();
        // Each state records the switch and token validity separately, so a screen can show a
        // service that is on but cannot search.
        for (Sample service : Sample.values()) states.add(new TrackState(service, isEnabled(service), service.isValid(token(service))));
        return states;
    }
}
