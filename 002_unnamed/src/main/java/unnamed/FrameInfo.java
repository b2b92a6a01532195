/*
 * Mutable fields set by whatever produces it. Only supported and fallback have getters; frameRate
 * is read directly.
 */
package unnamed;

// The frame rate a motion player renders at, and whether the device can render it.
public final class FrameInfo {

    public int frameRate;
    public boolean supported;
    public boolean fallback;

    public boolean isSupported() {
        return supported;
    }

    public boolean isFallback() {
        return fallback;
    }
}
