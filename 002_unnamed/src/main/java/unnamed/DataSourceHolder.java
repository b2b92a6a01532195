/*
 * Mutable holder for the HTTP clients and the side Uri the player screen reads, with uriHttp kept
 * in step with the Uri by setUri.
 */
package unnamed;

import android.net.Uri;

import okhttp3.OkHttpClient;

/**
 * What the player screen reads a side URI with: the app's client, the player's client built from
 * it, and the URI (uriHttp marks an http(s) one).
 */
public final class DataSourceHolder {
    public OkHttpClient httpClient;
    public OkHttpClient playerClient;
    public HttpClientHolder wbHolder;
    public Uri uri;
    public boolean uriHttp;

    public void setUri(Uri uri) {
        this.uri = uri;
        String scheme = uri == null ? null : uri.getScheme();
        // A null Uri or a missing scheme makes uriHttp false; equalsIgnoreCase means HTTPS and
        // Http count as web Uris too.
        uriHttp = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public void clear() {
        // Resets both uri and uriHttp together but keeps the clients.
        setUri(null);
    }
}
