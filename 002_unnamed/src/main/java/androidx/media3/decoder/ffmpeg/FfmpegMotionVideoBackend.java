/*
 * Drives a native video pipeline that receives decoded frames through an input Surface and hands
 * finished frames back through output tickets. Static checks decide whether the device and a
 * Format qualify. start() creates the native owner and replays any surface and started state
 * recorded before that owner existed. After that, the playback thread feeds frames with
 * endFrame(), takes output with peekTicket() and acknowledges it with consume(). Stopping, flush()
 * and setSurface() all discard the pending ticket. Instance methods are bound to one thread, while
 * the static helpers forward an explicit handle with no such checks.
 */
package androidx.media3.decoder.ffmpeg;

import static unnamed.Assertions.checkArgument;
import static unnamed.Assertions.checkNotNull;
import static unnamed.Assertions.checkState;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.ParcelFileDescriptor;
import android.view.Surface;

import java.io.IOException;
import java.util.Objects;

import unnamed.ColorInfo;
import unnamed.CompletionListener;
import unnamed.ErrorLog;
import unnamed.Format;
import unnamed.MimeTypes;
import unnamed.MotionLibrary;
import unnamed.MotionStats;
import unnamed.MotionVideoBackend;
import unnamed.OutputTicket;
import unnamed.PlaybackStats;
import unnamed.VideoSize;

final class FfmpegMotionVideoBackend implements MotionVideoBackend {
    /**
     * All three gates must hold: API 26 or later, a loadable native library and the runtime
     * switch. isMotionEnabled() adds the motion switch on top of these.
     */
    public static boolean isRuntimeSupported() {
        return (Build.VERSION.SDK_INT >= 26)
                && MotionLibrary.LOADER.isAvailable()
                && RuntimeConfig.enabled;
    }

    public static boolean isMotionEnabled() {
        return isRuntimeSupported() && MotionConfig.enabled;
    }

    public static boolean supportsCrop() {
        return nativeSupportsCrop();
    }

    public static boolean supportsHdr10Output(long handle) {
        return nativeSupportsHdr10Output(handle);
    }

    public static boolean supportsHdr10() {
        return nativeSupportsHdr10();
    }

    public static boolean supportsCadenceUpdates() {
        return nativeSupportsCadenceUpdates();
    }

    /**
     * Rejects frames smaller than 8x8, the dolby-vision MIME type, encrypted formats, non-square
     * pixels, rotations that are not 0, 90, 180 or 270, and a missing ColorInfo. A remaining
     * format qualifies through either color test. For example, an unencrypted 1920x1080 8-bit
     * BT.709 video with square pixels, no rotation, no static HDR info and SDR transfer passes.
     */
    public static boolean isFormatSupported(Format format) {
        ColorInfo colorInfo = format.colorInfo;
        String mime = format.sampleMimeType;
        if (format.width < 8
                || format.height < 8
                || !MimeTypes.isVideo(mime)
                || "video/dolby-vision".equals(mime)
                || format.cryptoType != 0
                || format.pixelWidthHeightRatio != 1.0f
                || !(format.rotationDegrees == 0
                        || format.rotationDegrees == 90
                        || format.rotationDegrees == 180
                        || format.rotationDegrees == 270)
                || colorInfo == null
                || !(isSupportedColor(format, colorInfo) || supportsDolbyVision(format))) {
            return false;
        }
        return true;
    }

    public static boolean isSupportedColor(Format format, ColorInfo colorInfo) {
        // Both bit depths must be 8, or both must be 10 on API 33 and later, and any static HDR
        // info is refused. Because && binds tighter than ||, a 10-bit format on API 31 fails both
        // sides and is rejected.
        if (!(colorInfo.lumaBitDepth == 8 && colorInfo.chromaBitDepth == 8
                || supportsHdr10Format(format))
                || colorInfo.hdrStaticInfo != null) {
            return false;
        }
        // Unset, BT.709, BT.601 or BT.2020.
        if (!(colorInfo.colorSpace == -1
                || colorInfo.colorSpace == 1
                || colorInfo.colorSpace == 2
                || colorInfo.colorSpace == 6)) {
            return false;
        }
        // Unset, limited or full.
        if (!(colorInfo.colorRange == -1
                || colorInfo.colorRange == 2
                || colorInfo.colorRange == 1)) {
            return false;
        }
        // Unset, SDR, sRGB or gamma 2.2.
        if (!(colorInfo.colorTransfer == -1
                || colorInfo.colorTransfer == 3
                || colorInfo.colorTransfer == 2
                || colorInfo.colorTransfer == 10)) {
            return false;
        }
        return true;
    }

    /**
     * Accepts only BT.2020 with transfer 6 and a limited or full range, then also requires 10-bit
     * depth on API 33 or later. A matching 8-bit stream is therefore still refused.
     */
    public static boolean supportsDolbyVision(Format format) {
        ColorInfo colorInfo = format.colorInfo;
        // Requires BT.2020 with the ST 2084 transfer.
        if (colorInfo == null
                || colorInfo.colorSpace != 6
                || colorInfo.colorTransfer != 6) {
            return false;
        }
        int colorRange = colorInfo.colorRange;
        // Limited or full range.
        if (colorRange != 2 && colorRange != 1) {
            return false;
        }
        return supportsHdr10Format(format);
    }

    public static boolean supportsHdr10Format(Format format) {
        ColorInfo colorInfo = format.colorInfo;
        return Build.VERSION.SDK_INT >= 33
                && colorInfo != null
                && colorInfo.lumaBitDepth == 10
                && colorInfo.chromaBitDepth == 10;
    }

    /**
     * Zero until start() creates the native owner. If start() fails after creation the value stays
     * non-zero, and the check in start() then blocks a second attempt.
     */
    public long nativeHandle;

    /**
     * Passed to native creation and reported in stats. Mode 0 also needs motion enabled before
     * start() proceeds. Unlike the other fields it is volatile, so writes from another thread
     * become visible to the playback thread.
     */
    public volatile int outputMode;

    public boolean initialized;
    public boolean released;
    public boolean started;
    public Thread playbackThread;

    /**
     * The ticket native code is currently offering, or null. consume() compares against it by
     * identity.
     */
    public OutputTicket ticket;

    /**
     * Switch position of the last setSurface() call, or zero if there has been none. Each call
     * must exceed the previous value, which starts at zero.
     */
    public long surfaceTimeUs;

    /**
     * Kept together with outputSize so that start() can hand a surface set before creation to the
     * native owner.
     */
    public Surface outputSurface;

    public VideoSize outputSize;

    public Surface inputSurface;

    /**
     * When set, getStats() throws it instead of reading native stats.
     */
    public RuntimeException failure;

    /**
     * Non-null once a completion listener is registered; only one registration is allowed.
     */
    public ParcelFileDescriptor completionDescriptor;

    public MessageQueue messageQueue;

    @Override
    public boolean start(Format format) {
        checkPlaybackThread();
        // Once initialized, a later start() returns true without recreating anything.
        if (initialized) {
            return true;
        }
        checkState(
                nativeHandle == 0,
                "Failed initialization retains its native owner; release it first");
        // An ineligible device or format returns false before any native owner is created, so
        // start() may be tried again later.
        if (Build.VERSION.SDK_INT < 26
                || !isFormatSupported(format)
                || !MotionLibrary.LOADER.isAvailable()
                || !isRuntimeSupported()
                || outputMode == 0 && !isMotionEnabled()) {
            return false;
        }
        // The two trailing constants are passed unchanged as the handoffMin and bufferMax
        // arguments of native creation.
        nativeHandle = nativeCreate(format.width, format.height, outputMode, 480, 8);
        checkState(nativeHandle != 0, "Native creation returned no owner");
        Surface surface =
                nativeInputSurface(nativeHandle);
        // A null input Surface throws here and leaves nativeHandle non-zero, so the check above
        // rejects every later start().
        inputSurface = Objects.requireNonNull(surface);
        // Apply an output surface that was set before the native owner existed.
        if (surfaceTimeUs != 0) {
            nativeSurface(
                    nativeHandle, surfaceTimeUs,
                    outputSurface, outputSize.width, outputSize.height);
        }
        // Replays the started flag that setStarted() may have stored before the owner existed.
        nativeStarted(nativeHandle, started);
        initialized = true;
        return true;
    }

    /**
     * The argument order changes on the way to native code: the handle moves to the front and fps
     * goes second.
     */
    public static void setTargetFps(int fps, long handle, long fpsNum) {
        nativeSetTargetFps(handle, fps, fpsNum);
    }

    @Override
    public void setStarted(boolean started) {
        // Works before start() too. Without a native owner the flag is only stored for start() to
        // replay. Stopping also drops the pending ticket, though only on the Java side.
        checkPlaybackThread();
        if (nativeHandle != 0) {
            nativeStarted(nativeHandle, started);
        }
        this.started = started;
        if (!started) {
            ticket = null;
        }
    }

    public static void streamWithCrop(
            long handle,
            long presentationTimeUs,
            long durationUs,
            int originalAspectW,
            int originalAspectH,
            int cropW,
            int cropH,
            int cropX,
            int cropY,
            int inputRotationDegrees,
            int timestampAdjustment,
            int multiPassDepth) {
        nativeStreamWithCrop(
                handle, presentationTimeUs, durationUs, originalAspectW, originalAspectH, cropW, cropH, cropX, cropY, inputRotationDegrees, timestampAdjustment, multiPassDepth);
    }

    public static void streamHdr10(
            long handle,
            long presentationTimeUs,
            long durationUs,
            int maxCll,
            int maxFall,
            int colorSpace,
            int colorRange,
            int colorTransfer,
            int metadataFlags,
            byte[] rangeMap) {
        nativeStreamHdr10(
                handle, presentationTimeUs, durationUs, maxCll, maxFall, colorSpace, colorRange, colorTransfer, metadataFlags, rangeMap);
    }

    @Override
    public void endFrame(
            long presentationTimeUs, long durationUs, boolean endOfStream) {
        // Requires a successful start(). No ticket bookkeeping happens here, because output shows
        // up later through peekTicket().
        ensureInitialized();
        nativeEnd(nativeHandle, presentationTimeUs, durationUs, endOfStream);
    }

    @Override
    public void consume(OutputTicket ticket, long deadlineUs, boolean force) {
        ensureInitialized();
        // Compared by identity, not by value. A ticket obtained before a flush, surface switch or
        // stop no longer matches, because each of those clears the stored one.
        checkState(ticket == this.ticket, "Stale or foreign output ticket");
        nativeConsume(
                nativeHandle,
                ticket.index,
                ticket.sequence,
                ticket.timeUs,
                deadlineUs,
                force);
        // Cleared so that the next peekTicket() builds a new ticket from native values instead of
        // checking against the consumed one.
        this.ticket = null;
    }

    @Override
    public void flush(long flushBaseUs) {
        checkPlaybackThread();
        // Needs only a native owner, not a completed start().
        checkState(nativeHandle != 0);
        nativeFlush(nativeHandle, flushBaseUs);
        ticket = null;
    }

    @Override
    public void setCompletionListener(CompletionListener listener) {
        ensureInitialized();
        // Allowed once per backend. The listener must be registered from a thread that has a
        // Looper.
        checkState(completionDescriptor == null, "Completion listener already registered");
        Looper looper = Looper.myLooper();
        checkNotNull(looper, "Playback Looper required");
        MessageQueue queue = looper.getQueue();
        try {
            // If wrapping the native event descriptor throws, nothing has been stored yet, so
            // registration can be tried again.
            ParcelFileDescriptor descriptor =
                    ParcelFileDescriptor.fromFd(nativeCompletionEventFd(nativeHandle));
            completionDescriptor = descriptor;
            messageQueue = queue;
            // The callback runs on this thread's Looper whenever the descriptor becomes readable.
            queue.addOnFileDescriptorEventListener(
                    descriptor.getFileDescriptor(),
                    MessageQueue.OnFileDescriptorEventListener.EVENT_INPUT,
                    new CompletionEventCallback(this, descriptor, listener));
        } catch (IOException e) {
            ErrorLog.error("Native completion descriptor", e);
        }
    }

    public static void refreshSurface(long handle, long seekTimeUs) {
        nativeRefreshSurface(handle, seekTimeUs);
    }

    public static boolean requestRedraw(long handle) {
        return nativeRequestRedraw(handle);
    }

    @Override
    public PlaybackStats getStats() {
        ensureInitialized();
        // A stored failure is thrown on every stats call rather than being hidden behind numbers.
        if (failure != null) {
            throw failure;
        }
        long[] values =
                isMotionEnabled()
                        ? nativeStatsWithMotion(nativeHandle)
                        : nativeStats(nativeHandle);
        // Five values hold the base counters. Nine values add four more, at indices 5 to 8, which
        // are packed into MotionStats. Any other length fails the check.
        checkState(values.length == 5 || values.length == 9, "Native stats schema");
        return new PlaybackStats(
                values[0],
                values[1],
                values[2],
                values[3],
                values[4],
                outputMode,
                values.length == 9
                        ? new MotionStats(values[5], values[6], values[7], values[8])
                        : null);
    }

    public static void release(long handle) {
        nativeRelease(handle);
    }

    public static boolean reserve(long handle, long target0, long target1, long target2, long target3) {
        return nativeReserve(handle, target0, target1, target2, target3);
    }

    /**
     * Returns the ticket the native side currently offers, or null. An offered ticket must stay
     * unchanged until it is consumed.
     */
    @Override
    public OutputTicket peekTicket(long deadlineUs) {
        ensureInitialized();
        // Only the motion path uses deadlineUs; the plain peek ignores it.
        long[] values =
                isMotionEnabled()
                        ? nativePeekAtPosition(nativeHandle, deadlineUs)
                        : nativePeek(nativeHandle);
        if (values == null) {
            // A null answer is valid only while nothing is outstanding. If a ticket is held,
            // native code dropped one it had offered, and the check fails.
            checkState(ticket == null, "Native lost an offered ticket without an ACK");
            return null;
        }
        checkState(values.length == 9 || values.length == 10, "Native ticket schema");
        // The optional tenth value marks the ticket as rendered; a nine-value answer counts as not
        // rendered.
        boolean rendered = values.length == 10 && values[9] != 0;
        // The first peek builds the ticket. Later peeks must report the same ten fields and return
        // the same object, which consume() then checks by reference. For example, a sequence of 41
        // on one peek and 42 on the next fails the check.
        if (ticket == null) {
            ticket =
                    new OutputTicket(
                            values[0],
                            values[1],
                            values[2],
                            values[3],
                            values[4],
                            values[5],
                            values[6],
                            values[7] != 0,
                            values[8] != 0,
                            rendered);
        } else {
            checkState(
                    ticket.index == values[0]
                            && ticket.sequence == values[1]
                            && ticket.size == values[2]
                            && ticket.timeUs == values[3]
                            && ticket.durationUs == values[4]
                            && ticket.flags == values[5]
                            && ticket.frameIndex == values[6]
                            && ticket.drawn == (values[7] != 0)
                            && ticket.skipped == (values[8] != 0)
                            && ticket.rendered == rendered,
                    "Native replaced an offered ticket");
        }
        return ticket;
    }

    @Override
    public void setSurface(
            long switchPositionUs,
            VideoSize outputSize,
            Surface outputSurface) {
        checkPlaybackThread();
        // Switch positions must strictly increase: after 2000000, a second call with 2000000 is
        // refused. A null surface skips the size check.
        checkArgument(switchPositionUs > surfaceTimeUs);
        checkArgument(
                outputSurface == null || outputSize.width > 0 && outputSize.height > 0);
        // Without a native owner the switch is only recorded here; start() replays it.
        if (nativeHandle != 0) {
            nativeSurface(
                    nativeHandle,
                    switchPositionUs,
                    outputSurface,
                    outputSize.width,
                    outputSize.height);
        }
        surfaceTimeUs = switchPositionUs;
        this.outputSurface = outputSurface;
        this.outputSize = outputSize;
        // Any ticket offered before the switch is dropped.
        ticket = null;
    }

    public void ensureInitialized() {
        checkPlaybackThread();
        checkState(initialized);
    }

    /** The first thread that calls in becomes the owner; all later calls must come from it. */
    public void checkPlaybackThread() {
        // Ownership is claimed without a lock. A call from any other thread, or any call once
        // released is true, fails the state check.
        Thread owner = playbackThread;
        if (owner == null) {
            owner = Thread.currentThread();
            playbackThread = owner;
        }
        checkState(owner == Thread.currentThread(), "Playback-thread ownership");
        checkState(!released);
    }

    private static native boolean nativeSupportsCrop();

    private static native boolean nativeSupportsCadenceUpdates();

    private static native boolean nativeSupportsHdr10();

    private static native boolean nativeSupportsHdr10Output(long handle);

    private static native void nativeSetTargetFps(long handle, int fps, long fpsNum);

    private static native long nativeCreate(
            int width, int height, int outputMode, int handoffMin, int bufferMax);

    private static native Surface nativeInputSurface(long handle);

    private static native void nativeSurface(
            long handle,
            long switchPositionUs,
            Surface outputSurface,
            int outputWidth,
            int outputHeight);

    private static native void nativeStarted(long handle, boolean started);

    private static native void nativeStream(
            long handle, long pts, long dur, int bw, int bh, int mw, int mh, int rotation);

    private static native void nativeStreamHdr10(
            long handle,
            long pts,
            long dur,
            int maxCll,
            int maxFall,
            int cs,
            int cr,
            int ct,
            int metadataFlags,
            byte[] rangeMap);

    private static native void nativeStreamWithCrop(
            long handle,
            long pts,
            long dur,
            int bw,
            int bh,
            int mw,
            int mh,
            int cW,
            int cH,
            int cX,
            int cY,
            int rotation);

    private static native void nativeEnd(long handle, long pts, long dur, boolean eos);

    private static native boolean nativeReserve(
            long handle,
            long frames,
            long required,
            long positionUs,
            long budget);

    private static native long[] nativePeek(long handle);

    private static native long[] nativePeekAtPosition(long handle, long deadlineUs);

    private static native void nativeConsume(
            long handle, long output, long sequence, long frame, long deadlineUs, boolean release);

    private static native int nativeCompletionEventFd(long handle);

    private static native void nativeFlush(long handle, long positionUs);

    private static native void nativeRefreshSurface(
            long handle, long contentPositionUs);

    private static native boolean nativeRequestRedraw(long handle);

    private static native long[] nativeStats(long handle);

    private static native long[] nativeStatsWithMotion(long handle);

    private static native void nativeRelease(long handle);

    public FfmpegMotionVideoBackend() {}
}
