/*
 * Builds the request body for a remote translation call and pulls the translated text out of the
 * line-based reply. buildPayload wraps the source text in nested JSON arrays tagged "MkEWBc",
 * together with a source language picked from the model and the fixed target "zh-CN".
 * parseTranslation finds the frame carrying that tag and parses its string payload as JSON a
 * second time. It then locates the segment list and joins each segment's first string. reportError
 * logs a warning and passes the message on to the config's showError.
 */
package unnamed;

import android.util.Log;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AiSubtitleParser {
  public final OkHttpClient client;
  /**
   * Volatile, so a call stored by one thread is seen by reads on other threads.
   */
  public volatile Call call;

  public AiSubtitleParser(OkHttpClient client) {
    this.client = client;
  }

  /**
   * For model ordinal 3 the argument list is [text,"en","zh-CN",1,null,2]. That list and an empty
   * array are serialized together into one string, which becomes the second element of ["MkEWBc",
   * string, null, "generic"]. That array is then wrapped twice more in single-element arrays.
   */
  public static String buildPayload(SubtitleModel model, String json) {
    JSONArray inner = new JSONArray().put("MkEWBc");
    JSONArray filter = new JSONArray().put(json);
    String langCode =
        switch (model.ordinal()) {
          case 0 -> "zh-CN";
          case 1 -> "auto";
          case 2 -> "de";
          case 3 -> "en";
          case 4 -> "fr";
          case 5 -> "es";
          case 6 -> "ja";
          // Ordinals above 6 have no language code, so the build ends with an exception.
          default -> throw new RuntimeException(null, null);
        };
    // put returns the same array, so args and filter are one list with the text first.
    JSONArray args = filter.put(langCode).put("zh-CN").put(1).put(JSONObject.NULL).put(2);
    inner
        .put(new JSONArray().put(args).put(new JSONArray()).toString())
        .put(JSONObject.NULL)
        .put("generic");
    JSONArray frame = new JSONArray().put(inner);
    return new JSONArray().put(frame).toString();
  }

  public static void reportError(
      SubtitleConfig controls, Exception e, String token, String message) {
    Log.w("AiSubtitle", message.concat(e == null ? "" : ": ".concat(e.getClass().getSimpleName())));
    controls.showError(token, message);
  }

  /**
   * Searches depth-first and stops below depth 8; the first array whose first two strings are
   * "wrb.fr" and "MkEWBc" wins. A matching array with an empty third element returns null without
   * searching its children.
   */
  public static String findPayload(JSONArray node, int depth) {
    if (depth > 8) return null;
    if (node.length() >= 3
        && "wrb.fr".equals(node.optString(0, ""))
        && "MkEWBc".equals(node.optString(1, ""))) {
      String payload = node.optString(2, "");
      if (!payload.isEmpty()) return payload;
    } else {
      int i = 0;
      while (i < node.length()) {
        JSONArray child = node.optJSONArray(i);
        if (child == null) {
          ++i;
          continue;
        }
        String payload = findPayload(child, depth + 1);
        if (payload != null) return payload;
        ++i;
      }
    }
    return null;
  }

  /**
   * A node is accepted only if every element is an array and at least one of them starts with a
   * non-empty string and has 7 or more elements. For example, [["a",1,2,3,4,5,6],[]] is accepted,
   * while [["a"],[]] is not and its children are searched depth-first instead.
   */
  public static JSONArray findSegments(JSONArray node, int depth) {
    if (depth > 8) return null;
    if (node.length() == 0) return null;
    // The node itself is the segment list when all children are arrays and one looks like a segment
    boolean specialSeen = false;
    int i = 0;
    while (true) {
      if (i >= node.length()) {
        if (specialSeen) return node;
        break;
      }
      JSONArray child = node.optJSONArray(i);
      if (child == null) break;
      if (!child.optString(0, "").isEmpty() && child.length() >= 7) {
        specialSeen = true;
      }
      ++i;
    }
    int i2 = 0;
    while (i2 < node.length()) {
      JSONArray child = node.optJSONArray(i2);
      if (child == null) {
        ++i2;
        continue;
      }
      JSONArray payload = findSegments(child, depth + 1);
      if (payload != null) return payload;
      ++i2;
    }
    return null;
  }

  public static String parseTranslation(String body) throws JSONException {
    String payload = null;
    // Lines not starting with '[' and lines that fail to parse are skipped; the first line holding
    // the frame wins.
    for (String line : body.split("\\r?\\n")) {
      String trim = line.trim();
      if (!trim.startsWith("[")) continue;
      try {
        payload = findPayload(new JSONArray(trim), 0);
      } catch (Exception ignored) {
      }
      if (payload != null) break;
    }
    if (payload == null) {
      Logger.log("missing MkEWBc frame");
      return null;
    }
    // The payload is itself JSON text; a malformed one throws JSONException to the caller.
    JSONArray outer = new JSONArray(payload);
    JSONArray segments = null;
    JSONArray outer1 = outer.optJSONArray(1);
    if (outer1 != null) {
      JSONArray outer2 = outer1.optJSONArray(0);
      if (outer2 != null) {
        JSONArray outer3 = outer2.optJSONArray(0);
        if (outer3 != null) {
          // The fixed path [1][0][0][5] is tried first; the depth search runs only if any step of
          // it is missing.
          segments = outer3.optJSONArray(5);
        }
      }
    }
    if (segments == null) {
      segments = findSegments(outer, 0);
    }
    if (segments == null) {
      Logger.log("missing translation segments");
      return null;
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < segments.length(); ++i) {
      JSONArray segment = segments.optJSONArray(i);
      if (segment == null) continue;
      String text = segment.optString(0, "");
      if (!text.isEmpty()) builder.append(text);
    }
    String translation = builder.toString();
    int cp;
    int index = 0;
    // Walks by code point so supplementary characters are tested whole; text that is all
    // whitespace counts as no translation.
    while (index < translation.length()) {
      cp = Character.codePointAt(translation, index);
      if (!Character.isWhitespace(cp)) {
        return builder.toString();
      }
      index += Character.charCount(cp);
    }
    Logger.log("empty translation");
    return null;
  }
}
