/*
 * Keeps the scripts and command buttons as one JSON array string under the preference key
 * mpv_scripts. getAll parses that string into MpvScript objects in stored order, and save writes
 * the whole list back, so a caller edits by reading the list, changing it and saving it.
 * findCommand is separate from the store: it checks a command text against the fixed set of
 * commands the exo engine handles itself.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The one store of mpv scripts and command buttons: a JSON array in the preference mpv_scripts, in
 * the order of the playback row.
 */
public final class MpvScripts {

    // The mpv input commands that the ExoPlayer engine can run itself (exo command mode).
    private static final String[] EXO_COMMANDS = {"seek", "cycle pause", "set pause", "set speed", "add speed", "stop"};

    private MpvScripts() {
    }

    public static List<MpvScript> getAll() throws JSONException {
        List<MpvScript> scripts = new ArrayList<>();
        String text = Prefers.getString("mpv_scripts");
        // A missing or empty preference gives an empty list instead of a parse error.
        if (text == null || text.isEmpty()) return scripts;
        JSONArray array = new JSONArray(text);
        for (int i = 0; i < array.length(); i++) scripts.add(MpvScript.objectFrom(array.getJSONObject(i)));
        return scripts;
    }

    public static void save(List<MpvScript> scripts) throws JSONException {
        JSONArray array = new JSONArray();
        for (MpvScript script : scripts) array.put(script.toJson());
        Prefers.put("mpv_scripts", array.toString());
    }

    // The command as the exo engine runs it, or null when it has no such command.
    public static String findCommand(String command) {
        // Trims and collapses runs of whitespace, so "  seek   10 " becomes "seek 10" before
        // matching.
        String text = command.trim().replaceAll("\\s+", " ");
        // The name plus a space is needed so that a longer word such as "stopx" does not match
        // "stop"; "seek 10" matches "seek " and is returned whole.
        for (String name : EXO_COMMANDS) if (text.equals(name) || text.startsWith(name + " ")) return text;
        return null;
    }
}
