/*
 * Wraps a native converter that rewrites Dolby Vision profile 7 frames into one of two outputs,
 * chosen by an output mode fixed at construction. The constructor parses and validates the
 * format's configuration record, then creates the native handle. After that, convert() rewrites
 * each frame buffer and sets its limit to the new size, flush() forwards a reset to native code,
 * and release() frees the handle. Native code is asked once per output mode whether conversion is
 * available, and the answer is cached in two shared static fields that the nested Factory
 * consults.
 */
package androidx.media3.decoder.ffmpeg;

import java.nio.ByteBuffer;

import unnamed.ConverterFactory;
import unnamed.DolbyVisionCodecConfig;
import unnamed.ErrorReporter;
import unnamed.Format;
import unnamed.FormatUtil;
import unnamed.Logger;

/** Converts Dolby Vision profile 7 frames. Output mode 0 is profile 8.1, output mode 1 is HDR10. */
public final class FfmpegDolbyVisionP7Converter {
    /**
     * Any mode other than 0 or 1 is rejected before native code is touched. The loader is checked
     * before isAvailable(), so the native query runs only when FFmpeg can be loaded.
     */
    public static final class Factory implements ConverterFactory {
        @Override
        public boolean isSupported(int outputMode) {
            if (outputMode != 0 && outputMode != 1) {
                ErrorReporter.report("Unknown Dolby Vision output mode: " + outputMode);
                return false;
            }
            return FfmpegLibrary.LOADER.isAvailable() && isAvailable(outputMode);
        }
    }

    /**
     * Null means native code has not been asked yet. isAvailable() fills it lazily under the class
     * lock.
     */
    public static Boolean profile81Available;

    public static Boolean hdr10Available;

    public final int outputMode;

    /**
     * Zero after release(). From then on convert() and flush() only warn, and further release()
     * calls do nothing.
     */
    public long nativeHandle;

    public FfmpegDolbyVisionP7Converter(int outputMode, Format format) {
        byte[] dvcc = FormatUtil.getConfigRecord(format);
        if (dvcc == null) {
            ErrorReporter.report("A Dolby Vision configuration record is required.");
            // Each failed check reports first and then aborts construction with an exception, so
            // no half-built converter is returned.
            throw null;
        }
        // Profile is the top seven bits of byte 2. Compatibility id joins byte 2's low bit, as bit
        // 5, with the top five bits of byte 3. For example, bytes 0x0E and 0x11 give profile 7,
        // compatibility id 2 and the base-layer bit set.
        int profile = ((dvcc[2] & 0b1111_1110) >> 1);
        int compatibilityId = ((dvcc[2] & 0b0000_0001) << 5) | ((dvcc[3] & 0b1111_1000) >> 3);
        boolean hasEnhancementLayer = (dvcc[3] & 0b0000_0010) != 0;
        boolean hasBaseLayer = (dvcc[3] & 0b0000_0001) != 0;
        boolean hasRpuMetadata = (dvcc[3] & 0b0000_0100) != 0;
        if (profile != 7 || !hasBaseLayer) {
            ErrorReporter.report("Profile 7 with a base layer is required.");
            throw null;
        }
        // Only mode 0 needs the RPU flag; mode 1 proceeds without it.
        if (outputMode == 0 && !hasRpuMetadata) {
            ErrorReporter.report("Profile 8.1 conversion requires RPU metadata.");
            throw null;
        }
        byte[] rpuData = (byte[]) DolbyVisionCodecConfig.parse(format).rpuData;
        nativeHandle =
                ffmpegCreateDolbyVisionP7Converter(
                        outputMode, compatibilityId, hasEnhancementLayer, rpuData);
        if (nativeHandle == 0) {
            Logger.warn("Failed to initialize Dolby Vision profile 7 conversion.");
            throw null;
        }
        this.outputMode = outputMode;
    }

    /** Returns whether the native conversion to the given output mode is available, caching the answer. */
    public static synchronized boolean isAvailable(int outputMode) {
        // Mode 0 maps to profile81Available and any other value to hdr10Available, so a mode that
        // skipped the Factory's check shares the HDR10 cache slot.
        Boolean available =
                outputMode == 0 ? profile81Available : hdr10Available;
        if (available == null) {
            available = ffmpegIsDolbyVisionP7ConversionAvailable(outputMode);
            if (outputMode == 0) {
                profile81Available = available;
            } else {
                hdr10Available = available;
            }
        }
        return available;
    }

    public void convert(ByteBuffer data) {
        // The result is written back into this same buffer, so it must be direct, writable and
        // start at position zero. Otherwise the frame is left as it was.
        if (!data.isDirect() || data.isReadOnly() || data.position() != 0) {
            ErrorReporter.report("A writable direct buffer at position zero is required.");
            return;
        }
        if (nativeHandle == 0) {
            Logger.warn("The converter has been released.");
            return;
        }
        // Capacity is passed alongside the limit so the output may differ in length from the
        // input. The returned size becomes the new limit: a 4000-byte frame returned as 3800 ends
        // with limit 3800 and position 0.
        int frameSize = ffmpegConvertDolbyVisionP7(nativeHandle, data, data.limit(), data.capacity());
        if (frameSize < 0) {
            String outputName = outputMode == 0 ? "profile 8.1" : "HDR10";
            throw new IllegalStateException(
                    "Dolby Vision profile 7 to " + outputName + " failed: " + frameSize);
        }
        data.limit(frameSize);
    }

    public void flush() {
        if (nativeHandle != 0) {
            ffmpegFlushDolbyVisionP7Converter(nativeHandle);
        } else {
            Logger.warn("The converter has been released.");
        }
    }

    public void release() {
        if (nativeHandle != 0) {
            ffmpegReleaseDolbyVisionP7Converter(nativeHandle);
            nativeHandle = 0;
        }
    }

    private static native boolean ffmpegIsDolbyVisionP7ConversionAvailable(int outputMode);

    private static native long ffmpegCreateDolbyVisionP7Converter(
            int outputMode, int compatibilityId, boolean hasEnhancementLayer, byte[] rpuData);

    private static native void ffmpegFlushDolbyVisionP7Converter(long nativeHandle);

    private static native int ffmpegConvertDolbyVisionP7(
            long nativeHandle, ByteBuffer frame, int limit, int capacity);

    private static native void ffmpegReleaseDolbyVisionP7Converter(long nativeHandle);
}
