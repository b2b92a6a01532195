/*
 * Static helpers for media store content URIs: a platform capability check, a read-only opener and
 * a URI test.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * Internal utility class to help with handling media Uri's
 */
public abstract class MediaStoreUtils {
    public static boolean isMediaStoreExtensionSupported() {
        // The SDK_INT check runs first, so SdkExtensions is queried only on R or later; the
        // extension version must be at least 17.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R)
                >= 17;
    }

    public static AssetFileDescriptor openMediaFile(
            ContentResolver contentResolver, Uri mediaUri) throws FileNotFoundException {
        return MediaStore.openAssetFileDescriptor(contentResolver, mediaUri, "r", null);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        // Returns false for null, and requires both the content scheme and the media store
        // authority.
        return uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
}
