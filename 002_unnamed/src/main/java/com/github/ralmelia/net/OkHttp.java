/*
 * Lazily builds one OkHttpClient with 15-second connect and read timeouts and rebuilds it whenever
 * the doh setting differs from the one it was built with. The other methods all start from that
 * client, so the per-call timeout client, the player's client and the request helpers each pick up
 * a DoH change on their next use.
 */
package com.github.ralmelia.net;

import com.github.ralmelia.utils.Prefers;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.dnsoverhttps.DnsOverHttps;
import unnamed.DohProvider;

// The app's shared HTTP client.
public final class OkHttp {

    private static volatile OkHttpClient client;
    // The DoH choice (setting "doh") the client was built with.
    private static volatile String doh;

    private OkHttp() {}

    public static OkHttpClient client() {
        String choice = Prefers.getString("doh");
        // Double-checked: the volatile fields make the unlocked check cheap, and the second check
        // inside the lock keeps two threads from both rebuilding. Example: switching doh from A to
        // B makes the next call build anew, while callers still holding the old client keep using
        // it.
        if (client == null || !choice.equals(doh)) synchronized (OkHttp.class) {
            if (client == null || !choice.equals(doh)) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS);
                // builder.build() runs before dns is set, so the bootstrap client that carries the
                // DoH queries still resolves through the system DNS.
                client = builder.dns(dns(builder.build(), DohProvider.objectFrom(choice))).build();
                doh = choice;
            }
        }
        return client;
    }

    // The chosen DoH server resolves the hosts, its own through the entry's ips when it has them; an entry without a
    // URL (System) keeps the system DNS.
    private static Dns dns(OkHttpClient bootstrap, DohProvider provider) {
        HttpUrl url = HttpUrl.parse(provider.getUrl());
        // Any text that is not an http or https URL also leaves the system DNS in place.
        if (url == null) return Dns.SYSTEM;
        DnsOverHttps.Builder builder = new DnsOverHttps.Builder().client(bootstrap).url(url);
        List<InetAddress> ips = provider.resolveAddresses();
        // Without ips, the DoH server's own host name is looked up through the bootstrap client.
        if (ips != null) builder.bootstrapDnsHosts(ips);
        return builder.build();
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
        // newBuilder shares the base client's connection pool and dispatcher, so these clients are
        // cheap; the write timeout, left at OkHttp's default on the base, is set only here.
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
