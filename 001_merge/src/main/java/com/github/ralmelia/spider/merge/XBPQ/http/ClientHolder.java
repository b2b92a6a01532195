/*
 * The JVM builds INSTANCE once, when this class is first touched.
 */
package com.github.ralmelia.spider.merge.XBPQ.http;

// Holds the shared client, made on first use.
final class ClientHolder {
    static final HttpClient INSTANCE = new HttpClient();
}
