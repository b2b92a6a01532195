/*
 * Turns a JSON string into ResultBuilder output: mergeIntoJson parses it and passes it with the
 * video list to ResultBuilder.build, while createFromString hands the raw string to a new builder.
 */
package com.github.ralmelia.spider.merge.vod;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    public static String mergeIntoJson(String str, ArrayList vodArray) throws JSONException {
        // Malformed input makes the JSONObject constructor throw JSONException before build is
        // reached.
        return ResultBuilder.build(vodArray, new JSONObject(str));
    }

    public static HashMap newHashMap() {
        ArrayList arrayList = new ArrayList();
        return new HashMap();
    }

    public static ResultBuilder createFromString(String json) {
        ResultBuilder builder = new ResultBuilder();
        builder.set(json);
        return builder;
    }
}
