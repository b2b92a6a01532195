/*
 * Static helpers over android.net.Uri that read a URL's scheme or path. A missing part becomes an
 * empty string, so callers can compare without null checks. The scheme is lower-cased, so "HTTP"
 * and "http" match.
 */
package com.github.ralmelia.utils;

import android.net.Uri;

// URI helpers.
public final class UriUtil {

    // The URL's scheme in lower case, "" when it has none.
    public static String scheme(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return scheme == null ? "" : scheme.toLowerCase();
    }

    public static String scheme(Uri uri) {
        // Goes through the string form, so a Uri gets the same lower-casing and empty default.
        return scheme(uri.toString());
    }

    public static Uri uri(String url) {
        return Uri.parse(url);
    }

    // The URL's path, "" when it has none.
    public static String path(String url) {
        String path = Uri.parse(url).getPath();
        return path == null ? "" : path;
    }

    // The URL a web parse loads; kept as given (guess: no conversion is known).
    public static String convert(String url) {
        return url;
    }
}
