package com.github.ralmelia.net;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
}
