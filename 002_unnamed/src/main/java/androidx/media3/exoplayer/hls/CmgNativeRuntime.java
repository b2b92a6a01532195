/*
 * Loads the cmg_decrypt native library at most once and reports it as usable only if it loads and
 * its nativeApiVersion equals NATIVE_API_VERSION. The other public native methods are static
 * synchronized, so those calls share the class lock with isAvailable and with each other.
 */
package androidx.media3.exoplayer.hls;

/** JNI bridge to a native decryption runtime. */
final class CmgNativeRuntime {

  /** The native API version this class expects. */
  private static final int NATIVE_API_VERSION = 2;

  private static boolean loadAttempted;
  private static boolean available;

  private CmgNativeRuntime() {}

  /** Loads the native library once and returns whether it is available. */
  public static synchronized boolean isAvailable() {
    // The first call records the outcome, and later calls return it without retrying, even after a
    // failure.
    if (!loadAttempted) {
      loadAttempted = true;
      try {
        System.loadLibrary("cmg_decrypt");
        // A library reporting a different API version counts as unavailable.
        int version = nativeApiVersion();
        available = version == NATIVE_API_VERSION;
      } catch (LinkageError | SecurityException error) {
        available = false;
      }
    }
    return available;
  }

  public static synchronized native boolean initialize();

  public static synchronized native void setPlayerTag(String tag);

  public static synchronized native void configureLocation(String location);

  public static synchronized native boolean configure(String json);

  public static synchronized native void reset();

  public static synchronized native boolean updateSession();

  public static synchronized native int decodeVideoNalInPlace(byte[] sample, int controlIndex, int nalType);
  public static synchronized native byte[] decodeStateNal(byte[] sample);

  public static synchronized native void setClock(long ms);

  private static native int nativeApiVersion();
}
