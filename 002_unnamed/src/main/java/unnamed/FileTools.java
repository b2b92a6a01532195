/*
 * getName returns a URI's last path segment, or the fallback when there is none. The byte arrays
 * are fixed constants kept per SDK level.
 */
package unnamed;

import android.net.Uri;

// File helpers: a URI's file name, and the profile format versions per SDK level.
public final class FileTools {

    public static final byte[] versionN = {48, 48, 49, 0};
    public static final byte[] versionO = {48, 48, 53, 0};
    public static final byte[] versionOMr1 = {48, 48, 57, 0};
    public static final byte[] versionP = {48, 49, 48, 0};
    public static final byte[] versionS = {48, 49, 53, 0};

    private FileTools() {
    }

    // The URI's last path segment, else the fallback.
    public static String getName(Uri uri, String fallback) {
        String name = uri == null ? null : uri.getLastPathSegment();
        return name == null || name.isEmpty() ? fallback : name;
    }
}
