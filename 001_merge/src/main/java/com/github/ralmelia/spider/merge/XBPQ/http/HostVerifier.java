/*
 * Delegates each host name check to the platform's default HostnameVerifier, looked up on every
 * call, so a default replaced later is still used.
 */
package com.github.ralmelia.spider.merge.XBPQ.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Checks host names as the platform does.
final class HostVerifier implements HostnameVerifier {
    static final HostVerifier INSTANCE = new HostVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
