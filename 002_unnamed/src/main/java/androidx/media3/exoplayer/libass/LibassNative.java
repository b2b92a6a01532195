/*
 * Declares static native entry points with no Java bodies, so all their behavior lives in the
 * loaded native code. Every method except nativeCreateLibrary takes a long as its first argument.
 * nativeCreateLibrary and nativeCreate return longs, so native state moves between calls as these
 * long values rather than as Java objects.
 */
package androidx.media3.exoplayer.libass;

final class LibassNative {
    /**
     * The private constructor stops the class from being instantiated, so it is used only through
     * its static methods.
     */
    private LibassNative() {
    }

    public static native long nativeCreateLibrary(String fontsDir);

    public static native void nativeReleaseLibrary(long libassLibPtr);

    public static native long nativeCreate(long libassLibPtr, String eventFormat, String styleFormat);

    public static native void nativeRelease(long ptr);

    public static native void nativeSetStorageSize(long ptr, int width, int height);

    public static native void nativeSetFrameSize(long ptr, int width, int height, int marginLeft, int marginTop,
                                                  int marginRight, int marginBottom, double pixelAspectRatio);

    public static native void nativeSetCacheLimits(long ptr, int glyphMax, int byteMax);

    public static native boolean nativeSetFontFile(long ptr, byte[] font, int fontLength, String guessedMimeType);

    public static native void nativeSetStyleOverride(long ptr, boolean override, String defaultFontFamily,
                                                      float defaultFontSize, int primaryColor, int outlineColor,
                                                      int backColor, int bold, float outlineWidth, float shadowWidth);

    public static native void nativeAddFont(long ptr, String name, byte[] data);

    /**
     * The methods here that take a byte array also take a separate length, rather than relying on
     * the array's own length.
     */
    public static native void nativeProcessData(long ptr, byte[] data, int length, int pad0);

    public static native void nativeProcessChunk(long ptr, byte[] data, int length, int pad0, long startTimeMs,
                                                  long durationMs);

    public static native void nativeProcessTimedData(long ptr, byte[] data, int length, int pad0, long pad1);

    public static native void nativeProcessCodecPrivate(long ptr, byte[] data, int length, int pad0);

    /**
     * This is the only method that returns a Java object, a LibassFrame; nativeSetFontFile is the
     * only one that returns a boolean.
     */
    public static native LibassFrame nativeRenderFrame(long ptr, long pad, boolean drawImages, boolean forceChange);

    public static native void nativeSetFonts(long ptr, String defaultFontFamily, String fallbackFontFamily);

    public static native void nativeSetFontScale(long ptr, float scale, boolean overrideSsa);

    public static native void nativeSetBottomPositionFraction(long ptr, float fraction);

    public static native void nativeSetVideoColorInfo(long ptr, int colorSpace, int range);
}
