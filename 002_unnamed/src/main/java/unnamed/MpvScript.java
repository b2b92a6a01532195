/*
 * One user-configurable mpv entry that round-trips through JSON: objectFrom reads it and toJson
 * writes every field back. Missing optional keys fall back to an empty title and command, enabled
 * true, and hidden and automatic false. Only id is required, and its absence throws JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the mpv_scripts store: a script file (command holds its path) or a command button
 * (command holds an mpv input command). automatic entries are loaded by the engine on start; the
 * others are buttons of the playback row.
 */
public final class MpvScript extends ButtonState {

    public final String id;
    public String title;
    public String command;
    public boolean enabled;
    public boolean hidden;
    public boolean automatic;

    public MpvScript(String id, String title, String command, boolean automatic) {
        super(id);
        this.id = id;
        this.title = title;
        this.command = command;
        this.automatic = automatic;
        this.enabled = true;
    }

    // A command button rather than a script file.
    public boolean isCommand() {
        // Anything that does not start with "/" counts as a command, including an empty command.
        // For example, "/x/a.lua" is a script and "cycle pause" is a command.
        return !command.startsWith("/");
    }

    // Has a title and something to run.
    public boolean isValid() {
        // A whitespace-only title or command makes the entry invalid.
        return !title.trim().isEmpty() && !command.trim().isEmpty();
    }

    public static MpvScript objectFrom(JSONObject object) throws JSONException {
        // optString returns an empty string for a missing key, so title and command are never null
        // after reading.
        MpvScript script = new MpvScript(object.getString("id"), object.optString("title"), object.optString("command"), object.optBoolean("automatic"));
        // The constructor sets enabled to true, but the stored value overrides it and defaults to
        // true when the key is absent.
        script.enabled = object.optBoolean("enabled", true);
        script.hidden = object.optBoolean("hidden");
        return script;
    }

    public JSONObject toJson() throws JSONException {
        // org.json's put removes the key when the value is null, so a null title or command is
        // left out rather than stored.
        return new JSONObject().put("id", id).put("title", title).put("command", command).put("enabled", enabled).put("hidden", hidden).put("automatic", automatic);
    }
}
