/*
 * Turns a NetOptions into an OkHttp Request. build first validates the options, then copies the
 * headers, then sets the method and body unless the request is for a redirect, and finally appends
 * the query parameters. The method and postType must come from two fixed sets. The body comes
 * either from data, encoded as JSON, a URL-encoded form or multipart form fields, or from the raw
 * body, sent with the caller's Content-Type. GET and HEAD must not carry a body, while POST, PUT
 * and PATCH always get one, empty if nothing was given.
 */
package com.github.ralmelia.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

final class NetRequest {

    /**
     * The upper-case verbs requestMethod accepts. "HEADER" is mapped to HEAD before the lookup.
     */
    private static final Set<String> METHODS;
    /**
     * The postType values requestBody accepts. It checks them before encodeBody runs.
     */
    private static final Set<String> POST_TYPES;

    // Built element by element, failing on duplicated entries
    static {
        Set<String> methods = new HashSet<>(7);
        for (String method : new String[]{"GET", "HEAD", "POST", "PUT", "PATCH", "DELETE", "OPTIONS"}) {
            Objects.requireNonNull(method);
            if (!methods.add(method)) unnamed.Checks.fail(unnamed.ValueBase.describe(method, "duplicate element: "));
        }
        METHODS = Collections.unmodifiableSet(methods);
        Set<String> postTypes = new HashSet<>(3);
        for (String postType : new String[]{"json", "form", "form-data"}) {
            Objects.requireNonNull(postType);
            if (!postTypes.add(postType)) unnamed.Checks.fail(unnamed.ValueBase.describe(postType, "duplicate element: "));
        }
        POST_TYPES = Collections.unmodifiableSet(postTypes);
    }

    public NetRequest() {
    }

    /**
     * A JSON null is skipped, and a primitive is added by its string form. An object, or an array
     * nested inside an array, is rejected.
     */
    private static void addParam(HttpUrl.Builder builder, String key, JsonElement value) {
        if (value.isJsonNull()) return;
        if (value.isJsonPrimitive()) builder.addQueryParameter(key, value.getAsString());
        else unnamed.Checks.fail("Query values must be scalar");
    }

    public static Request build(String url, NetOptions options, boolean redirect) {
        validateOptions(options);
        Headers headers = Headers.of(options.getHeader());
        Request.Builder builder = new Request.Builder().url(url).headers(headers);
        // For a redirect no method is set, so the builder keeps its default GET with no body, but
        // params are still applied.
        if (!redirect) {
            String method = requestMethod(options);
            builder.method(method, requestBody(method, options, headers));
        }
        return withParams(builder.build(), options.getParams());
    }

    /**
     * The contentType argument is used only for a raw body. With neither data nor body, the result
     * is an empty body, which lets POST, PUT and PATCH send nothing. JSON posting serializes the
     * whole data element, so string data "x" is sent as "\"x\"".
     */
    private static RequestBody encodeBody(NetOptions options, String contentType) {
        JsonElement data = options.getData();
        JsonElement raw = options.getRawBody();
        if (data == null) return raw == null ? RequestBody.create(new byte[0]) : rawBody(raw, MediaType.get(contentType));
        switch (options.getPostType()) {
            case "json":
                return RequestBody.create(data.toString(), MediaType.get("application/json; charset=utf-8"));
            case "form":
                FormBody.Builder form = new FormBody.Builder();
                NetOptions.toMap(data).forEach(form::add);
                return form.build();
            case "form-data":
                // Each map entry becomes one text form field. The combiner only runs for parallel
                // streams, so a sequential stream never calls it.
                return NetOptions.toMap(data).entrySet().stream()
                        .reduce(new MultipartBody.Builder().setType(MultipartBody.FORM), (parts, entry) -> parts.addFormDataPart(entry.getKey(), entry.getValue()), (left, right) -> right)
                        .build();
            default:
                unnamed.Checks.fail("Unsupported postType");
                return null;
        }
    }

    private static RequestBody rawBody(JsonElement body, MediaType mediaType) {
        // A string body is encoded by OkHttp using the charset in the media type. An array is sent
        // as bytes, so [72,105] sends "Hi".
        if (body.isJsonPrimitive() && body.getAsJsonPrimitive().isString()) return RequestBody.create(body.getAsString(), mediaType);
        if (!body.isJsonArray()) {
            unnamed.Checks.fail("Raw body must be text or bytes");
            return null;
        }
        JsonArray array = body.getAsJsonArray();
        byte[] content = new byte[array.size()];
        for (int i = 0; i < array.size(); i++) content[i] = rawByte(array.get(i));
        return RequestBody.create(content, mediaType);
    }

    private static byte rawByte(JsonElement value) {
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            unnamed.Checks.fail("Raw body bytes must be integers from 0 to 255");
            return 0;
        }
        int byteValue;
        try {
            byteValue = value.getAsBigDecimal().intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new IllegalArgumentException("Raw body bytes must be integers from 0 to 255", e);
        }
        if (byteValue < 0 || byteValue > 255) {
            unnamed.Checks.fail("Raw body bytes must be integers from 0 to 255");
            return 0;
        }
        // Values from 128 to 255 wrap to negative Java bytes but keep their bit pattern: 255
        // becomes (byte) -1, sent as 0xFF.
        return (byte) byteValue;
    }

    private static RequestBody requestBody(String method, NetOptions options, Headers headers) {
        JsonElement data = options.getData();
        JsonElement raw = options.getRawBody();
        String postType = options.getPostType();
        if (!POST_TYPES.contains(postType)) {
            unnamed.Checks.fail("Unsupported postType");
            return null;
        }

        // DELETE with no body gives allowed=true and alwaysSend=present=false, so no body is sent.
        // POST with nothing reaches encodeBody and gets an empty body.
        boolean alwaysSend = method.equals("POST") || method.equals("PUT") || method.equals("PATCH");
        boolean present = data != null || raw != null;
        boolean allowed = !method.equals("GET") && !method.equals("HEAD");
        if (!allowed && present) {
            unnamed.Checks.fail("Method does not accept a body");
            return null;
        }

        // Form and multipart encoding need named fields, so only json accepts a scalar or an array
        // as data.
        if (data != null && !postType.equals("json") && !data.isJsonObject()) {
            unnamed.Checks.fail("Form data must be an object");
            return null;
        }
        // OkHttp looks up header names case-insensitively, so a lower-case "content-type"
        // satisfies this check.
        if (raw != null && headers.get("Content-Type") == null) {
            unnamed.Checks.fail("Raw body requires Content-Type");
            return null;
        }
        return !allowed || !(alwaysSend || present) ? null : encodeBody(options, headers.get("Content-Type"));
    }

    private static String requestMethod(NetOptions options) {
        // Upper-casing uses Locale.ROOT, so the default "get" becomes "GET" under any default
        // locale.
        String method = options.getMethod().toUpperCase(Locale.ROOT);
        if (method.equals("HEADER")) method = "HEAD";
        if (METHODS.contains(method)) return method;
        unnamed.Checks.fail("Unsupported method");
        return null;
    }

    private static void validateOptions(NetOptions options) {
        // Called for its validation of the buffer option
        options.getBuffer();
        // Checks run before any header or body work, so conflicting options fail before the
        // request is built.
        if (options.getData() != null && options.getRawBody() != null) unnamed.Checks.fail("data and body are mutually exclusive");
    }

    private static Request withParams(Request request, JsonElement params) {
        if (params == null || params.isJsonNull()) return request;
        if (!params.isJsonObject()) {
            unnamed.Checks.fail("params must be an object");
            return null;
        }
        HttpUrl.Builder builder = request.url().newBuilder();
        for (Map.Entry<String, JsonElement> entry : params.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // An array repeats the key, so {"id":[1,2]} appends id=1&id=2. Any query already in
            // the url is kept.
            if (value.isJsonArray()) for (JsonElement item : value.getAsJsonArray()) addParam(builder, entry.getKey(), item);
            else addParam(builder, entry.getKey(), value);
        }
        return request.newBuilder().url(builder.build()).build();
    }

}
