/*
 * An immutable holder of a cast request's title, address and headers. They are set once in the
 * constructor and read through record-style accessors. The headers map is stored as passed, not
 * copied.
 */
package com.tornerix.android.tv.bean;

import java.util.Map;

/**
 * What the cast dialog sends to a DLNA renderer: the play address, its title and the request headers.
 */
public final class CastVideo {

    private final String name;
    private final String url;
    private final Map<String, String> headers;

    public CastVideo(String name, String url, Map<String, String> headers) {
        this.name = name;
        this.url = url;
        this.headers = headers;
    }

    public String name() {
        return name;
    }

    public String url() {
        return url;
    }

    public Map<String, String> headers() {
        return headers;
    }
}
