/*
 * Bridges Java to a native library that renders Dolby Vision profile 5 video through a GPU mapping
 * path. probe() decides once per process whether that path is usable and keeps the verdict in a
 * shared static. createRenderer() consults that verdict, builds a native output and its decoder
 * input Surface, and wraps both in a renderer. Every other public method forwards a native output
 * handle straight to its native counterpart. Only probe() loads the JNI library, so those native
 * calls can work only after a probe that got past the loading step.
 */
package androidx.media3.decoder.ffmpeg;

import android.os.Build;
import android.view.Surface;

import unnamed.DebugLog;
import unnamed.Logger;
import unnamed.ProbeResult;

final class FfmpegDolbyVisionP5Native {
    private static final String TAG = "FfmpegDoviP5Native";

    private static final String JNI_LIBRARY_NAME = "ffmpegDoviJNI";

    /** All seven capability bits reported by the native library are required. */
    private static final int REQUIRED_GPU_MAPPING_CAPABILITIES = 0x7f;

    /**
     * Holds the first probe outcome, success or failure, so the checks in probe() never run twice.
     * cached() can overwrite it directly.
     */
    public static ProbeResult cachedProbe;

    /**
     * Every failure returns null rather than throwing: a non-positive size, an unavailable probe,
     * a zero native handle or a missing input Surface. The size test comes first and
     * short-circuits, so a bad size never triggers probe() or the library load.
     */
    public static DolbyVisionP5Renderer createRenderer(int width, int height) {
        if (!(width > 0 && height > 0 && FfmpegDolbyVisionP5Native.probe().available)) {
            Logger.warn("Dolby Vision profile 5 renderer unavailable");
            return null;
        }
        long nativeOutput = FfmpegDolbyVisionP5Native.nativeCreate(width, height);
        if (nativeOutput == 0) {
            Logger.warn("Failed to create Dolby Vision profile 5 renderer");
            return null;
        }
        Surface decoderInput = FfmpegDolbyVisionP5Native.nativeGetInputSurface(nativeOutput);
        if (decoderInput == null) {
            // The native output is freed here because no renderer object will own it once null is
            // returned.
            FfmpegDolbyVisionP5Native.nativeRelease(nativeOutput);
            Logger.warn("Failed to create decoder input Surface");
            return null;
        }
        return new DolbyVisionP5Renderer(nativeOutput, decoderInput);
    }

    /**
     * This and the methods below pass the caller's handle unchanged to native code. No Java check
     * guards against a zero or already released handle.
     */
    public static boolean queueRpu(long nativeOutput, long presentationTimeUs, byte[] rpuData) {
        return FfmpegDolbyVisionP5Native.nativeQueueRpu(nativeOutput, presentationTimeUs, rpuData);
    }

    public static void setOutputSurface(long nativeOutput, Surface outputSurface, int width, int height) {
        FfmpegDolbyVisionP5Native.nativeSetOutputSurface(
                nativeOutput, outputSurface, width, height);
    }

    public static void release(long nativeOutput) {
        FfmpegDolbyVisionP5Native.nativeRelease(nativeOutput);
    }

    public static boolean queueFrame(
            long nativeOutput, long presentationTimeUs, long decodeOnlyUntilUs) {
        return FfmpegDolbyVisionP5Native.nativeQueueFrame(
                nativeOutput, presentationTimeUs, decodeOnlyUntilUs);
    }

    public static void redraw(long nativeOutput) {
        FfmpegDolbyVisionP5Native.nativeRedraw(nativeOutput);
    }

    public static void clear(long nativeOutput) {
        FfmpegDolbyVisionP5Native.nativeClear(nativeOutput);
    }

    public static boolean getStats(long nativeOutput, long[] dst) {
        return FfmpegDolbyVisionP5Native.nativeGetStats(nativeOutput, dst);
    }

    /** Probes once whether the native GPU mapping path can be used and caches the result. */
    public static synchronized ProbeResult probe() {
        if (cachedProbe != null) {
            return cachedProbe;
        }
        // Each failing branch still caches its result, so later calls return at once instead of
        // retrying.
        if (Build.VERSION.SDK_INT < 26) {
            ProbeResult result = new ProbeResult(0, "api-below-26", false);
            cached(result);
            return result;
        }
        if (!FfmpegLibrary.LOADER.isAvailable()) {
            ProbeResult result = new ProbeResult(0, "ffmpeg-unavailable", false);
            cached(result);
            return result;
        }
        try {
            // The library is loaded only here. A missing library or native symbol raises a
            // LinkageError, which the catch below turns into an unavailable result.
            System.loadLibrary(JNI_LIBRARY_NAME);
            int capabilities = FfmpegDolbyVisionP5Native.nativeProbeCapabilities();
            // Every bit of the mask must be set. For example, capabilities 0x3f gives 0x3f & 0x7f
            // = 0x3f, which is not 0x7f, so the result is missing-capability.
            boolean available =
                    (capabilities & REQUIRED_GPU_MAPPING_CAPABILITIES)
                            == REQUIRED_GPU_MAPPING_CAPABILITIES;
            ProbeResult result =
                    new ProbeResult(
                            capabilities, available ? "available" : "missing-capability", available);
            cached(result);
            return result;
        } catch (LinkageError | RuntimeException e) {
            ProbeResult result =
                    new ProbeResult(0, "probe-" + e.getClass().getSimpleName(), false);
            cached(result);
            return result;
        }
    }

    /** Stores and logs the probe result. */
    public static void cached(ProbeResult result) {
        FfmpegDolbyVisionP5Native.cachedProbe = result;
        DebugLog.debug(TAG, "GPU mapping " + result);
    }

    private static native int nativeProbeCapabilities();

    private static native long nativeCreate(int width, int height);

    private static native Surface nativeGetInputSurface(long nativeOutput);

    private static native boolean nativeQueueRpu(
            long nativeOutput, long presentationTimeUs, byte[] rpuData);

    private static native void nativeSetOutputSurface(
            long nativeOutput, Surface outputSurface, int width, int height);

    private static native void nativeRelease(long nativeOutput);

    private static native boolean nativeQueueFrame(
            long nativeOutput, long presentationTimeUs, long decodeOnlyUntilUs);

    private static native void nativeRedraw(long nativeOutput);

    private static native void nativeClear(long nativeOutput);

    private static native boolean nativeGetStats(long nativeOutput, long[] dst);
}
