/*
 * A non-instantiable holder of the Context interface, through which a request's URL is rewritten
 * and its headers supplied.
 */
package com.github.ralmelia.utils;

import java.util.Map;

// Authorisation of a site's requests (only the members the torrent loader calls so far).
public final class Auth {

    private Auth() {}

    // Rewrites a request's URL and adds headers for it; also the tag of an authorised OkHttp request.
    public interface Context {

        String getUrl(String url, Map<String, String> headers);

        Map<String, String> getHeaders(String url, Map<String, String> headers);
    }
}
