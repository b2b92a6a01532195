package com.github.ralmelia.utils;

import android.net.Uri;

// URI helpers.
public final class UriUtil {

    // The URL's scheme in lower case, "" when it has none.
    public static String scheme(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return scheme == null ? "" : scheme.toLowerCase();
    }
}
