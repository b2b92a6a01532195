/*
 * Immutable status code and body; the no-argument constructor gives code 0 and an empty body, and
 * only the body has a getter.
 */
package com.github.ralmelia.spider.merge.XBPQ.http;

// Status and body of one request; the empty one stands for a failed request.
public final class HttpResult {
    private final int code;
    private final String body;

    public HttpResult() {
        this(0, "");
    }

    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
