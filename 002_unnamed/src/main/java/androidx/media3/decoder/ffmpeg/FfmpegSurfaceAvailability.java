package androidx.media3.decoder.ffmpeg;

/** Whether native surface output is supported by the FFmpeg motion video library. */
public abstract class FfmpegSurfaceAvailability {

  // False as well when the library could not be loaded.
  public static final boolean available;

  static {
    // Evaluated once at class initialization. An UnsatisfiedLinkError leaves it false.
    boolean isAvailable;
    try {
      isAvailable = FfmpegMotionVideoBackend.isNativeSurfaceSupported();
    } catch (UnsatisfiedLinkError exception) {
      isAvailable = false;
    }
    available = isAvailable;
  }
}
