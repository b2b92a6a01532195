/*
 * Builds a single OkHttp Request in its constructor, then runs it against a client passed in from
 * outside. For the parameter-bearing method, form parameters are added to the URL. For the
 * body-bearing method, they become the request body unless a raw body string is given. execute
 * copies the response headers into the caller's map and turns network failures into an empty
 * HttpResult.
 */
package com.github.ralmelia.spider.merge.XBPQ.http;

import com.github.ralmelia.spider.merge.util.StringDecoderAlt;
import android.text.TextUtils;

import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.HBPQ.codec.ObfuscatedStrings;
import com.github.ralmelia.spider.merge.XBPQ.util.Constants;
import com.github.ralmelia.spider.merge.XBPQ.tasks.StringBuilders;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class HttpRequest {
    /**
     * This field is not final because the constructor may add the form parameters to it before
     * building the request.
     */
    private String url;
    private final String method;
    private final String body;
    private final Map<String, String> headers;
    private final Map<String, String> formParams;
    /**
     * This map is supplied by the caller and filled only when execute runs.
     */
    private final Map<String, List<String>> responseHeaders;
    private Request request;
    private Object tag;
    private static final short[] encodedStrings = new short[]{990, 988, 973, 384, 3021, 1916, 1798, 1817, 1797, 1794, 2551, 2534, 2534, 2554, 2559, 2549, 2551, 2530, 2559, 2553, 2552, 2489, 2556, 2533, 2553, 2552, 2477, 2486, 2549, 2558, 2551, 2532, 2533, 2547, 2530, 2475, 2531, 2530, 2544, 2491, 2478, 1422, 1425, 1421, 1418};

    HttpRequest(String url, String body, Map header) {
        // The first argument here is the URL and the second the raw body. The method string comes
        // from the array, and the third argument becomes the headers.
        this(Decoder.decode(encodedStrings, 41, 4, 1502), url, body, null, header, null);
    }

    /**
     * This constructor leaves the raw body null, so a body-bearing request falls back to form
     * encoding.
     */
    HttpRequest(String method, String url, Map<String, String> formParams, Map<String, String> headers, Map<String, List<String>> responseHeaders) {
        this(method, url, null, formParams, headers, responseHeaders);
    }

    private HttpRequest(String method, String url, String body, Map<String, String> formParams, Map<String, String> headers, Map<String, List<String>> responseHeaders) {
        Object obj = null;
        this.url = url;
        this.body = body;
        this.method = method;
        this.formParams = formParams;
        this.headers = headers;
        this.responseHeaders = responseHeaders;
        Request.Builder builder = new Request.Builder();
        // Append the parameters to the URL and drop the trailing separator
        if (method.equals(HexXorStringDecryptor.decodeShorts(encodedStrings, 0, 3, 921)) && formParams != null) {
            // A one-character separator is added before the first parameter.
            this.url = StringBuilders.concat(new StringBuilder(), this.url, Decoder.decode(encodedStrings, 3, 1, 447));
            for (String key : formParams.keySet()) {
                // Each entry is written as key, a joiner character, the value and a trailing
                // separator character. Keys and values are added exactly as given, in the map's
                // iteration order.
                this.url += key + ObfuscatedStrings.decode(encodedStrings, 4, 1, 3056) + ((String) formParams.get(key)) + Decoder.decode(encodedStrings, 5, 1, 1882);
            }
            String str = this.url;
            int flag = Constants.DEFAULT;
            // Removes the separator left after the last entry. The length check leaves a string of
            // one character or fewer unchanged.
            if (str != null && str.length() > 1) {
                str = str.substring(0, str.length() - 1);
            }
            this.url = str;
        }
        // Send the raw body when present, otherwise the parameters as a form
        if (method.equals(Decoder.decode(encodedStrings, 6, 4, 1878))) {
            if (!TextUtils.isEmpty(this.body)) {
                // The raw body is sent with a fixed media type read from the array.
                obj = RequestBody.create(MediaType.parse(StringDecoderAlt.decodeChars(encodedStrings, 10, 31, 2454)), this.body);
            } else {
                FormBody.Builder builder2 = new FormBody.Builder();
                if (formParams != null) {
                    for (String key : formParams.keySet()) {
                        builder2.add(key, formParams.get(key));
                    }
                }
                // When formParams is null this builds an empty form, so the request is still sent
                // with an empty body.
                obj = builder2.build();
            }
            builder.post((RequestBody) obj);
        }
        Map<String, String> map = this.headers;
        if (map != null) {
            for (String key : map.keySet()) {
                // Uses addHeader, so these values add to any headers OkHttp sets itself.
                builder.addHeader(key, this.headers.get(key));
            }
        }
        Object obj5 = this.tag;
        if (obj5 != null) {
            builder.tag(obj5);
        }
        // The Request is built once here, so later changes to fields are not reflected in it.
        this.request = builder.url(this.url).build();
    }

    public final HttpResult execute(OkHttpClient okHttpClient) {
        try {
            Response execute = okHttpClient.newCall(this.request).execute();
            Map<String, List<String>> map = this.responseHeaders;
            if (map != null) {
                // The map is cleared first, so that after the call it holds only this response's
                // headers. If the call throws, the map may be left empty.
                map.clear();
            }
            Map<String, List<String>> map2 = this.responseHeaders;
            if (map2 != null) {
                map2.putAll(execute.headers().toMultimap());
            }
            // string() reads the whole body into memory and closes the response.
            return new HttpResult(execute.code(), execute.body().string());
        } catch (IOException unused) {
            // An IOException gives an empty HttpResult and is not rethrown. A non-2xx status is
            // not an exception here and is returned with its code.
            return new HttpResult();
        }
    }

    public final HttpRequest clearTag() {
        this.tag = null;
        // Returns this, which lets the call be chained before execute.
        return this;
    }
}
