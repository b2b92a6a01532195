/*
 * Encodes text as UTF-8 in form style, then turns each plus into %20. A literal plus in the input
 * was already encoded as %2B, so "a+b c" becomes "a%2Bb%20c".
 */
package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Escapes text for a URL path or query (spaces as %20). */
public final class UrlEscaper {

    private UrlEscaper() {
    }

    public static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
