/*
 * Static checks on a uri: whether it has any scheme at all, and whether it points at a file
 * directly or through a content provider.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import android.text.TextUtils;

// Checks on a uri another app hands over (PlayerIntents).
public final class UriChecker {

    private UriChecker() {
    }

    public static boolean isValidUri(Uri uri) {
        // Checks only that a scheme exists; e.g. a bare path such as "movie.mp4" has no scheme and
        // fails.
        return uri != null && !TextUtils.isEmpty(uri.getScheme());
    }

    // A file on the device, directly or through a content provider.
    public static boolean isLocalFile(Intent intent, Uri uri) {
        // The scheme match is case-sensitive, and the intent is not read.
        return uri != null && ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme()));
    }
}
