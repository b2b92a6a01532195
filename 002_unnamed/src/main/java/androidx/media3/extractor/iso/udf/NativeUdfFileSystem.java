/*
 * Wraps a native UDF image reader behind a numeric handle, which the constructor opens once from a
 * CacheDataReader and which the lookups and listings then share. Every public method is
 * synchronized and checks the handle first, so calls after close never reach native code with a
 * zero handle.
 */
package androidx.media3.extractor.iso.udf;

import androidx.media3.common.CacheDataReader;
import androidx.media3.extractor.iso.IsoFileEntry;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import unnamed.Notifier;

final class NativeUdfFileSystem implements Closeable {
    public static final boolean LIBRARY_LOADED;
    /**
     * Zero means never opened or already closed, and close sets it back to zero.
     */
    public long nativeHandle;

    static {
        // A failed load is swallowed so the class still initializes; the flag lets the constructor
        // report the missing library instead.
        boolean loaded = false;
        try {
            System.loadLibrary("isoJNI");
            loaded = true;
        } catch (UnsatisfiedLinkError unused) {
        }
        LIBRARY_LOADED = loaded;
    }

    public NativeUdfFileSystem(CacheDataReader cacheDataReader) {
        if (LIBRARY_LOADED) {
            long nativeOpen = nativeOpen(cacheDataReader);
            this.nativeHandle = nativeOpen;
            if (nativeOpen == 0) {
                Notifier.error("Could not open UDF image");
                throw null;
            }
            return;
        }
        // The checked UnsupportedImageException escapes a constructor that declares no
        // IOException.
        throw sneakyThrow(new UnsupportedImageException("ISO native library is unavailable"));
    }

    private static native void nativeClose(long handle);

    private static native IsoFileEntry nativeFindFile(long handle, String path);

    private static native String[] nativeListFiles(long handle, String path);

    private static native long nativeOpen(CacheDataReader cacheDataReader);

    @Override
    public final synchronized void close() {
        long handle = this.nativeHandle;
        // A second close sees zero and does nothing, so closing twice is harmless.
        if (handle != 0) {
            nativeClose(handle);
            this.nativeHandle = 0;
        }
    }

    public final synchronized IsoFileEntry findFile(String path) throws IOException {
        long handle = this.nativeHandle;
        if (handle != 0) {
            return nativeFindFile(handle, path);
        }
        throw new IOException("UDF image is closed");
    }

    public final synchronized List<String> listFiles(String path) throws IOException {
        long handle = this.nativeHandle;
        if (handle != 0) {
            // The returned list is fixed-size and backed by the native array.
            return Arrays.asList(nativeListFiles(handle, path));
        }
        throw new IOException("UDF image is closed");
    }

    // Throws a checked exception without declaring it on the caller's signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class UnsupportedImageException extends IOException {
        public UnsupportedImageException(String str) {
            super(str);
        }
    }
}
