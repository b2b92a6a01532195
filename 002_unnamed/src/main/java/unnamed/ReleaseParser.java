/*
 * Looks up one asset of a release object by exact name, scanning in order and returning the first
 * match.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

// Release JSON helpers.
public final class ReleaseParser {

    private ReleaseParser() {
    }

    // The element of the release's "assets" whose "name" equals name, or null.
    public static JSONObject findAsset(String name, JSONObject release) {
        JSONArray assets = release.optJSONArray("assets");
        // A missing or non-array "assets" yields null at once; non-object elements come back null
        // and are skipped.
        if (assets == null) return null;
        for (int i = 0; i < assets.length(); i++) {
            JSONObject asset = assets.optJSONObject(i);
            if (asset != null && name.equals(asset.optString("name"))) return asset;
        }
        return null;
    }
}
