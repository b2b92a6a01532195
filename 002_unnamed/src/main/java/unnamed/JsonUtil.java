/*
 * Static helpers over Gson: parse builds a tree from JSON text, getString reads a member as text,
 * and isBlank treats null and whitespace-only text alike.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Gson reads that tolerate a missing member. */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static JsonElement parse(String json) {
        // Malformed text makes Gson throw a JsonSyntaxException instead of returning a value.
        return JsonParser.parseString(json);
    }

    // The member as text; a missing or null member reads as "".
    public static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    public static boolean isBlank(String text) {
        // trim removes spaces and control characters, so text made only of tabs or newlines counts
        // as blank.
        return text == null || text.trim().isEmpty();
    }

    // Compile-only: read only by PlayerIntents.parseAvatars, which nothing in the app calls.
    static boolean isEmptyNode(JsonArray array) {
        return array == null;
    }
}
