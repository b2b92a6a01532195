/*
 * Holds per-source live settings that are stored as JSON on a Config: EPG address, auto-refresh
 * interval, user agent, referer, extra headers, and the boot and pass flags. from() reads them
 * back, falling back to flags taken from the config's home Live when there is no JSON or it fails
 * to parse. apply() then copies the settings onto a Live, but only when they came from parsed
 * JSON. Headers from the free-text field and the user-agent/referer fields are merged
 * case-insensitively through putOverride, with the two dedicated fields applied last.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.tornerix.android.tv.App;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LiveSourceOptions {

    public static final String DEFAULT_EPG = "https://epg.zsdc.eu.org/t.xml";
    /**
     * 8 * 60 = 480 minutes, which getRefreshMillis turns into 28,800,000 ms.
     */
    public static final long DEFAULT_REFRESH_MINUTES = 8 * 60L;

    @SerializedName("epg")
    private String epg = DEFAULT_EPG;

    @SerializedName("autoRefresh")
    private boolean autoRefresh = true;

    @SerializedName("refreshMinutes")
    private long refreshMinutes = DEFAULT_REFRESH_MINUTES;

    @SerializedName("userAgent")
    private String userAgent = "";

    @SerializedName("referer")
    private String referer = "";

    @SerializedName("headers")
    private String headers = "";

    @SerializedName("boot")
    private boolean boot;

    @SerializedName("pass")
    private boolean pass;

    /**
     * Not serialized by Gson; true only for options parsed from stored JSON or after toString().
     * This gates both apply() and findBootConfig().
     */
    private transient boolean configured;

    public static LiveSourceOptions from(Config config) {
        // A null config yields empty JSON, so legacy(null) returns plain defaults with configured
        // left false.
        String json = config == null ? "" : config.getJson();
        if (TextUtils.isEmpty(json)) return legacy(config);
        try {
            LiveSourceOptions options = App.instance.gson.fromJson(json, LiveSourceOptions.class);
            // Gson can return null for JSON such as "null", so a fresh default object keeps the
            // fields usable.
            if (options == null) options = new LiveSourceOptions();
            options.configured = true;
            options.normalize();
            return options;
        } catch (Exception e) {
            return legacy(config);
        }
    }

    /**
     * Returns the first config in Config.getAll(1) order whose stored options parsed and have boot
     * set, or null if none match. Legacy-only options never count here, even when their Live has
     * boot set.
     */
    public static Config findBootConfig() {
        for (Config config : Config.getAll(1)) {
            LiveSourceOptions options = from(config);
            if (options.isConfigured() && options.isBoot()) return config;
        }
        return null;
    }

    /**
     * Fills only boot and pass from the Live matching the config's home. The result stays
     * unconfigured, so apply() does nothing with it.
     */
    private static LiveSourceOptions legacy(Config config) {
        LiveSourceOptions options = new LiveSourceOptions();
        if (config == null || TextUtils.isEmpty(config.getHome())) return options;
        Live live = Live.find(config.getHome());
        if (live == null) return options;
        options.boot = live.isBoot();
        options.pass = live.isPass();
        return options;
    }

    private void normalize() {
        // Fields given as JSON null arrive as null, so each is reset; a stored refreshMinutes of 0
        // or below becomes 1.
        if (epg == null) epg = DEFAULT_EPG;
        if (userAgent == null) userAgent = "";
        if (referer == null) referer = "";
        if (headers == null) headers = "";
        if (refreshMinutes < 1) refreshMinutes = 1;
    }

    /**
     * Starts from a copy of the Live's own headers and writes every option header over it,
     * case-insensitively. The override flag is set whenever any of the three header fields is
     * non-empty. Empty EPG, UA or referer values leave the Live's current ones in place.
     */
    public void apply(Live live) {
        if (!isConfigured() || live == null) return;
        live.setOverrideHeaders(!getUserAgent().isEmpty() || !getReferer().isEmpty() || !getHeadersText().isEmpty());
        if (!getEpg().isEmpty()) live.setEpg(getEpg());
        if (!getUserAgent().isEmpty()) live.setUa(getUserAgent());
        if (!getReferer().isEmpty()) live.setReferer(getReferer());
        Map<String, String> map = new HashMap<>(live.getHeader());
        getHeaders().forEach((key, value) -> putOverride(map, key, value));
        live.setHeader(map);
        live.setPass(isPass());
    }

    // Replaces any existing header with the same name, ignoring case.
    private static void putOverride(Map<String, String> map, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        // Keys are compared untrimmed here and stored trimmed, so " referer" and "Referer" are
        // treated as different names.
        map.keySet().removeIf(k -> k.equalsIgnoreCase(key));
        map.put(key.trim(), value.trim());
    }

    /**
     * The UA and referer fields are applied after the parsed text, so a "User-Agent" line in the
     * headers text loses to a non-empty userAgent field.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> map = parseHeaders(getHeadersText());
        putOverride(map, "User-Agent", getUserAgent());
        putOverride(map, "Referer", getReferer());
        return map;
    }

    private static Map<String, String> parseHeaders(String text) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(text)) return map;

        String trim = text.trim();
        // Text that looks like a JSON object is read as name/value pairs, and nested or array
        // values are skipped. If parsing throws, the text falls through to line parsing.
        if (trim.startsWith("{") && trim.endsWith("}")) {
            try {
                JsonObject object = App.instance.gson.fromJson(trim, JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value != null && value.isJsonPrimitive()) putOverride(map, entry.getKey(), value.getAsString());
                }
                return map;
            } catch (Exception ignored) {
            }
        }

        // Each line is "name=value" or "name: value". For "Key: v=1" the colon comes before '=',
        // so the split gives name "Key" and value "v=1"; lines without a separator are dropped.
        for (String line : trim.replace("\r", "").split("\n")) {
            String item = line.trim();
            if (item.isEmpty()) continue;
            int index = item.indexOf('=');
            int colon = item.indexOf(':');
            // Covers a missing '=' (-1), a leading one (0) and a ':' before it. "Cookie=a:b" splits
            // at '=', giving the value "a:b".
            if (index <= 0 || (colon > 0 && colon < index)) index = colon;
            if (index <= 0) continue;
            putOverride(map, item.substring(0, index).trim(), item.substring(index + 1).trim());
        }
        return map;
    }

    @Override
    public String toString() {
        // Marks the object configured as a side effect, so a later apply() on this instance takes
        // effect.
        configured = true;
        return App.instance.gson.toJson(this);
    }

    public String getEpg() {
        return epg == null ? "" : epg.trim();
    }

    public String getUserAgent() {
        return userAgent == null ? "" : userAgent.trim();
    }

    public String getReferer() {
        return referer == null ? "" : referer.trim();
    }

    public String getHeadersText() {
        return headers == null ? "" : headers.trim();
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public long getRefreshMinutes() {
        // Clamped again because setters and normalize are the only other guards; Gson-built
        // objects not passed through normalize could still hold 0.
        return Math.max(1L, refreshMinutes);
    }


    public long getRefreshMillis() {
        return TimeUnit.MINUTES.toMillis(getRefreshMinutes());
    }

    public boolean isBoot() {
        return boot;
    }

    public boolean isPass() {
        return pass;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setEpg(String epg) {
        this.epg = epg == null ? "" : epg.trim();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setRefreshMinutes(long refreshMinutes) {
        this.refreshMinutes = Math.max(1L, refreshMinutes);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent == null ? "" : userAgent.trim();
    }

    public void setReferer(String referer) {
        this.referer = referer == null ? "" : referer.trim();
    }

    public void setHeadersText(String headers) {
        this.headers = headers == null ? "" : headers.trim();
    }

    public void setBoot(boolean boot) {
        this.boot = boot;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
