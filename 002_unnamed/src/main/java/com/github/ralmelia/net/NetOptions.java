/*
 * Holds the options for one network request, read from JSON text by from() or built for a plain
 * text request by text(). Headers, params, data, body and buffer stay as raw Gson JsonElement
 * values, so callers can supply an object or a string; toMap flattens them to string maps when
 * needed. Each getter fills in a default for a missing field, and numeric getters check their
 * range through Checks.fail. NetRequest reads these getters to build the HTTP request, and
 * getCharset finds the charset by scanning the headers from getHeader().
 */
package com.github.ralmelia.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NetOptions {

    private static final Gson GSON = new Gson();
     // 网络请求参数实体，兼容 JSON、表单、Multipart 和原始请求体。

    @SerializedName("method")
    private String method;

    @SerializedName("headers")
    private JsonElement headers;

    @SerializedName("params")
    private JsonElement params;

    @SerializedName("data")
    private JsonElement data;

    @SerializedName("postType")
    private String postType;

    @SerializedName("body")
    private JsonElement body;

    @SerializedName("timeout")
    private Integer timeout;

    @SerializedName("callTimeout")
    private Integer callTimeout;

    @SerializedName("redirect")
    private Integer redirect;

    @SerializedName("cookie")
    private Boolean cookie;

    @SerializedName("maxBytes")
    private Long maxBytes;

    @SerializedName("size")
    private Long size;

    @SerializedName("threads")
    private Integer threads;

    @SerializedName("reconnect")
    private Boolean reconnect;

    @SerializedName("ping")
    private Integer ping;

    @SerializedName("idle")
    private Integer idle;

    @SerializedName("buffer")
    private JsonElement buffer;

    /**
     * Matches the "charset=" prefix case-sensitively and strips quotes, so "text/html;
     * charset=\"GBK\"" gives GBK. A value without that prefix gives null.
     */
    private String findCharset(String contentType) {
        for (String part : contentType.split(";")) {
            String value = part.trim();
            if (value.startsWith("charset=")) return value.substring(8).replace("\"", "");
        }
        return null;
    }

    public static NetOptions from(String text) {
        // Null or empty text skips parsing, and a null result from Gson is also replaced, so the
        // caller always gets an instance whose getters supply defaults.
        NetOptions options = text == null || text.isEmpty() ? null : GSON.fromJson(text, NetOptions.class);
        return options == null ? new NetOptions() : options;
    }

    private static boolean isContentTypeKey(String key) {
        return key.equalsIgnoreCase("Content-Type");
    }

    /**
     * The method is compared as given, so only exactly "POST" gets the JSON Content-Type, and only
     * when no header name already matches it in any letter case. The timeout is always stored, so
     * getTimeout never falls back to its default here.
     */
    public static NetOptions text(String method, String body, Map<String, String> headers, int timeout) {
        NetOptions options = new NetOptions();
        JsonObject jsonHeaders = headers == null ? new JsonObject() : GSON.toJsonTree(headers).getAsJsonObject();
        if (method.equals("POST") && jsonHeaders.keySet().stream().noneMatch(NetOptions::isContentTypeKey))
            jsonHeaders.addProperty("Content-Type", "application/json; charset=utf-8");
        options.method = method;
        options.body = body == null ? null : new JsonPrimitive(body);
        options.headers = jsonHeaders;
        options.timeout = timeout;
        return options;
    }

    /**
     * Objects, arrays and JSON null make getAsJsonPrimitive throw, and they become "". Numbers and
     * booleans become their trimmed text.
     */
    private static String textValue(JsonElement value) {
        try {
            return value.getAsJsonPrimitive().getAsString().trim();
        } catch (RuntimeException ignored) {
            return "";
        }
    }

    /**
     * Accepts an object, or a string holding JSON object text: "{\"a\":1}" gives {a="1"}. A null
     * element, an array, a non-object string or unparsable text throws inside the try, and the
     * method returns an empty map.
     */
    public static Map<String, String> toMap(JsonElement element) {
        Map<String, String> result = new HashMap<>();
        JsonObject object;
        try {
            object = (element != null && element.isJsonPrimitive() ? JsonParser.parseString(element.getAsString()) : element).getAsJsonObject();
        } catch (RuntimeException ignored) {
            return result;
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) result.put(entry.getKey(), textValue(entry.getValue()));
        return result;
    }

    public static boolean isContentTypeHeader(String key) {
        return isContentTypeKey(key);
    }

    public String getBody() {
        JsonElement value = getRawBody();
        if (value == null) return null;
        // Only string primitives count as text, so a numeric or array body is rejected here even
        // though NetRequest accepts byte arrays through getRawBody.
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) return value.getAsString();
        unnamed.Checks.fail("Body must be text");
        return null;
    }

    public int getBuffer() {
        if (buffer == null || buffer.isJsonNull()) return 0;
        if (!buffer.isJsonPrimitive() || !buffer.getAsJsonPrimitive().isNumber()) {
            unnamed.Checks.fail("Buffer must be an integer from 0 to 3");
            return 0;
        }
        int value;
        try {
            // intValueExact accepts 2.0 as 2 but throws for 2.5 or for values beyond int. Those
            // cases raise IllegalArgumentException directly, while out-of-range integers go
            // through Checks.fail.
            value = buffer.getAsBigDecimal().intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new IllegalArgumentException("Buffer must be an integer from 0 to 3", e);
        }
        if (value < 0 || value > 3) {
            unnamed.Checks.fail("Buffer must be an integer from 0 to 3");
            return 0;
        }
        return value;
    }

    public int getCallTimeout() {
        if (callTimeout != null && callTimeout < 0) {
            unnamed.Checks.fail("callTimeout must not be negative");
            return 0;
        }
        return callTimeout == null ? 0 : callTimeout;
    }

    public String getCharset() {
        // getHeader returns a HashMap, so when header names differ only in case, the entry checked
        // first is not fixed. When no entry carries a charset, the result is "UTF-8".
        for (Map.Entry<String, String> entry : getHeader().entrySet()) {
            if (!entry.getKey().equalsIgnoreCase("Content-Type")) continue;
            String charset = findCharset(entry.getValue());
            if (charset != null) return charset;
        }
        return StandardCharsets.UTF_8.name();
    }

    public JsonElement getData() {
        return data;
    }

    public Map<String, String> getHeader() {
        return toMap(headers);
    }

    public int getIdle() {
        if (idle != null && idle < 0) {
            unnamed.Checks.fail("idle must not be negative");
            return 0;
        }
        return idle == null ? 0 : idle;
    }

    public long getMaxBytes() {
        if (maxBytes != null && maxBytes <= 0) {
            unnamed.Checks.fail("Invalid download size limit");
            return 0;
        }
        // An absent limit means Long.MAX_VALUE. A zero or negative value is rejected rather than
        // read as "no limit".
        return maxBytes == null ? Long.MAX_VALUE : maxBytes;
    }

    public String getMethod() {
        // The default is lower-case. NetRequest.requestMethod upper-cases it before checking.
        return method == null || method.isEmpty() ? "get" : method;
    }

    public JsonElement getParams() {
        return params;
    }

    public int getPing() {
        if (ping != null && ping < 0) {
            unnamed.Checks.fail("ping must not be negative");
            return 0;
        }
        return ping == null ? 0 : ping;
    }

    public String getPostType() {
        return postType == null || postType.isEmpty() ? "json" : postType;
    }

    public JsonElement getRawBody() {
        return body == null || body.isJsonNull() ? null : body;
    }

    public int getRedirect() {
        // Defaults to 1. isRedirect is true only for exactly 1, so 0 and 2 both read as false.
        return redirect == null ? 1 : redirect;
    }

    public long getSize() {
        if (size != null && size <= 0) {
            unnamed.Checks.fail("Invalid download size");
            return 0;
        }
        // Returns -1 when absent, a value no accepted setting can have, since explicit sizes must
        // be positive.
        return size == null ? -1 : size;
    }

    public int getThreads() {
        // Only 0 to 4 pass, and an absent value also gives 0.
        if (threads != null && (threads < 0 || threads > 4)) {
            unnamed.Checks.fail("Invalid download threads");
            return 0;
        }
        return threads == null ? 0 : threads;
    }

    public int getTimeout() {
        // Unlike callTimeout, idle and ping, the timeout has no sign check, and it defaults to
        // 10000.
        return timeout == null ? 10000 : timeout;
    }

    public boolean isCookie() {
        return Boolean.TRUE.equals(cookie);
    }

    public boolean isReconnect() {
        return Boolean.TRUE.equals(reconnect);
    }

    public boolean isRedirect() {
        return getRedirect() == 1;
    }

    public String message() {
        // Data takes priority over body. String data comes back without quotes, and other data is
        // serialized, so {"a":1} returns the text {"a":1}.
        if (data == null || data.isJsonNull()) return getBody();
        return data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data.toString();
    }
}
