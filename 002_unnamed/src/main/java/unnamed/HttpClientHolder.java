/*
 * Carries one OkHttpClient, fixed at construction, with no behaviour of its own.
 */
package unnamed;

import okhttp3.OkHttpClient;

// The player's own OkHttp client (its requests can be cancelled apart from the app's).
public final class HttpClientHolder {
    public final OkHttpClient client;

    public HttpClientHolder(OkHttpClient client) {
        this.client = client;
    }
}
