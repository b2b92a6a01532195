/*
 * Wraps one shared OkHttpClient, reached through ClientHolder.INSTANCE, behind static helpers for
 * GET and POST calls. Every helper hands its URL, form fields, headers and an optional output map
 * for response headers to HttpRequest, which builds and runs the call. Helpers that return String
 * give only the response body. get and getWithHeaders instead return the raw OkHttp Response,
 * which the caller must close.
 */
package com.github.ralmelia.spider.merge.XBPQ.http;

import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.crawler.Spider;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpClient {
    /**
     * Every string this class needs is stored here as XORed numbers. Each call site picks its
     * slice by offset and length and passes its own key, so each slice can be read only with the
     * key given at that call site.
     */
    private static final short[] encodedStrings = new short[]{2793, 2811, 2812, 2815, 2782, 2804, 2793, 784, 783, 787, 788, 3309, 3314, 3310, 3305, 533, 522, 534, 529, 719, 723, 723, 727, 724, 669, 648, 648, 727, 710, 724, 724, 727, 712, 725, 723, 649, 710, 715, 718, 734, 722, 713, 707, 725, 718, 721, 706, 649, 708, 712, 714, 648, 713, 706, 720, 715, 712, 704, 718, 713, 648, 726, 725, 708, 712, 707, 706, 648, 726, 722, 706, 725, 734, 649, 707, 712, 664, 710, 727, 727, 745, 710, 714, 706, 666, 710, 715, 718, 734, 722, 713, 760, 707, 725, 718, 721, 706, 641, 705, 725, 712, 714, 756, 718, 723, 706, 666, 658, 661, 641, 760, 709, 735, 650, 721, 666, 661, 649, 661, 649, 660, 724, 726, 711};
    private final OkHttpClient client;

    public HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Dns dns;
        try {
            // Use the resolver exposed by Spider when it is available
            dns = (Dns) Spider.class.getMethod(StringDecoder.decode(encodedStrings, 0, 7, 2714)).invoke(null);
        } catch (Exception exception) {
            // Any failure during lookup or invocation, including the method being absent, falls
            // back to the platform resolver.
            dns = Dns.SYSTEM;
        }
        builder.dns(dns);
        X509TrustManager trustManager = TlsSocketFactory.trustManager;
        // All three timeouts are 30 seconds. The same trust manager goes both into the socket
        // factory setup and into the builder, because OkHttp needs the pair together.
        this.client = builder.readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS).hostnameVerifier(HostVerifier.INSTANCE).sslSocketFactory(new TlsSocketFactory(), TlsSocketFactory.trustManager).build();
        this.client.newBuilder().followRedirects(false).followSslRedirects(false).build();
    }

    public static Response get(String str) throws IOException {
        // Runs on the calling thread and blocks until the response headers arrive.
        return ClientHolder.INSTANCE.client.newCall(new Request.Builder().url(str).build()).execute();
    }

    public static Response getWithHeaders(String str, Map<String, String> map) throws IOException {
        return ClientHolder.INSTANCE.client.newCall(new Request.Builder().url(str).headers(Headers.of(map)).build()).execute();
    }

    public static String post(String str, Map<String, String> map, Map<String, String> map2) {
        // Here the first map goes to the form parameters and the second to the request headers. No
        // response headers are collected.
        return execute(ClientHolder.INSTANCE.client, StringDecoder.decode(encodedStrings, 7, 4, 832), str, map, map2, null);
    }

    public static String postWithResponseHeaders(String str, Map<String, String> map, Map<String, String> map2, Map<String, List<String>> map3) {
        // After the call, map3 is cleared and refilled with the response headers, so the caller
        // must pass a mutable map.
        return execute(ClientHolder.INSTANCE.client, HexXorStringDecryptor.decodeShorts(encodedStrings, 11, 4, 3261), str, map, map2, map3);
    }

    public static String postForm(Map map) {
        // Both the method and the target come from the array. The caller's map supplies only the
        // form fields, and no headers are sent.
        return execute(ClientHolder.INSTANCE.client, StringDecoder.decode(encodedStrings, 15, 4, 581), StringDecryptor.decodeShorts(encodedStrings, 19, 102, 679), map, null, null);
    }

    public static HttpResult request(String str, String str2, Map<String, String> map) {
        // Returns the status code and body together as an HttpResult instead of the body string
        // alone.
        return new HttpRequest(str, str2, map).execute(ClientHolder.INSTANCE.client);
    }

    public static String getText(String str, Map<String, String> map) {
        return getWithResponseHeaders(str, map, null);
    }

    public static String getWithResponseHeaders(String str, Map<String, String> map, Map<String, List<String>> map2) {
        // Passes null form parameters, so the caller's map is sent only as request headers.
        return execute(ClientHolder.INSTANCE.client, Decoder.decode(encodedStrings, 121, 3, 659), str, null, map, map2);
    }

    public static String execute(OkHttpClient okHttpClient, String str, String str2, Map map, Map map2, Map map3) {
        // A failed call comes back from HttpRequest as an empty HttpResult, so these helpers
        // return its body and never throw IOException.
        return new HttpRequest(str, str2, map, map2, map3).clearTag().execute(okHttpClient).getBody();
    }
}
