package com.github.ralmelia.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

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
}
