package androidx.media3.decoder.ffmpeg;

/** Whether the native FFmpeg motion video library could be loaded. */
public abstract class FfmpegLibraryAvailability {

  // Whether the library was loaded successfully.
  public static final boolean available;

  static {
    // Evaluated once at class initialization. A library that fails to link reads as unavailable
    // and does not throw.
    boolean isAvailable;
    try {
      isAvailable = FfmpegMotionVideoBackend.isLibraryLoaded();
    } catch (UnsatisfiedLinkError exception) {
      isAvailable = false;
    }
    available = isAvailable;
  }
}
