package com.github.ralmelia.net;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

// The app's shared HTTP client.
public final class OkHttp {

    private static volatile OkHttpClient client;

    private OkHttp() {}

    public static OkHttpClient client() {
        if (client == null) synchronized (OkHttp.class) {
            if (client == null) client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        }
        return client;
    }

    // The client the player reads media with.
    public static OkHttpClient player() {
        return client();
    }

    // A GET of url with the given headers on the shared client.
    public static Call newCall(String url, Map<String, String> headers) {
        return client().newCall(new Request.Builder().url(url).headers(Headers.of(headers)).build());
    }

    // A client of the shared one with every timeout set to the given milliseconds.
    public static OkHttpClient client(long timeout) {
        return client().newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
    }

    // A GET of url on the given client, tagged so that calls can be told apart.
    public static Call newCall(OkHttpClient client, String url, Object tag) {
        return client.newCall(new Request.Builder().url(url).tag(tag).build());
    }

    // A POST of body to url on the given client.
    public static Call newCall(OkHttpClient client, String url, RequestBody body) {
        return client.newCall(new Request.Builder().url(url).post(body).build());
    }
}
