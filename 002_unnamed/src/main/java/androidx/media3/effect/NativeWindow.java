/*
 * Sets the width and height of a Surface's buffers through a native call, after checking that the
 * native library held by the shared loader is available.
 */
package androidx.media3.effect;

import android.view.Surface;

import unnamed.Checks;
import unnamed.NativeLibraryLoader;

final class NativeWindow {
    public static final NativeLibraryLoader xb2v = new NativeLibraryLoader(new String[]{"media3effect"}, (byte) 4);

    private static native int nativeSetBuffersGeometry(Surface surface, int width, int height);

    public static void xb2v(Surface outputSurface, int width, int height) {
        NativeLibraryLoader library = NativeWindow.xb2v;
        Checks.checkState("Failed to load the effect native library", library.isAvailable());
        int result = NativeWindow.nativeSetBuffersGeometry(outputSurface, width, height);
        // Any non-zero native result counts as a failure, and that result is included in the
        // message.
        Checks.checkState("Failed to configure output buffers: " + result, 0 == result);
    }
}
