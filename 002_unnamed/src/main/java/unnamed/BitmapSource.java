/*
 * Offers three ways to get a bitmap asynchronously. Each call returns a Guava ListenableFuture
 * that later completes with the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.media3.common.MediaMetadata;

import com.google.common.util.concurrent.ListenableFuture;

// Loads bitmaps for media: from metadata (null when it names none), from bytes, from a URI.
public interface BitmapSource {

    ListenableFuture<Bitmap> loadFromInfo(MediaMetadata request);

    ListenableFuture<Bitmap> decodeBitmap(byte[] bytes);

    ListenableFuture<Bitmap> mapUri(Uri uri);
}
