/*
 * Reads per-service subtitle tokens from a config's JSON. It falls back to the shared EMPTY
 * instance when the JSON, or its service or subtitle object, is missing or malformed.
 */
package com.tornerix.android.tv.bean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


/**
 * The online services a config names in its options ("service": {"subtitle": {"ASSRT": "token"}}):
 * a token per subtitle service.
 */
public class Service {

    public static final Service EMPTY = new Service(new JsonObject());

    private final JsonObject subtitle;

    private Service(JsonObject subtitle) {
        this.subtitle = subtitle;
    }

    public static Service objectFrom(String json) {
        try {
            JsonObject service = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("service");
            JsonObject subtitle = service == null ? null : service.getAsJsonObject("subtitle");
            // A missing member comes back null from getAsJsonObject. Bad JSON, a non-object root,
            // or a member that is not an object throws and is caught below.
            return subtitle == null ? EMPTY : new Service(subtitle);
        } catch (RuntimeException e) {
            return EMPTY;
        }
    }

    public String getSubtitleToken(String name) {
        // Only primitive values count, and they are trimmed: " abc " gives "abc". A missing name,
        // an object or an array gives empty.
        return subtitle.has(name) && subtitle.get(name).isJsonPrimitive() ? subtitle.get(name).getAsString().trim() : "";
    }
}
