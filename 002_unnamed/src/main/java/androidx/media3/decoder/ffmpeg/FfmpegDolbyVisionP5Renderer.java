/*
 * Claims Dolby Vision profile 5 tracks only when the mapping policy, mode, display and available
 * decoders allow, and then decodes them as HEVC on hardware decoders. Format support, decoder
 * lists and codec configuration all work from an HEVC-rewritten copy of the track format made by
 * toHevcFormat. While samples are queued, RPU NAL units of type 62 are pulled out of each sample
 * and handed, with the sample time, to the native renderer held by the shared video sink. Disable,
 * reset and release are passed on to that sink so its renderer and pending frames do not outlive
 * the codec.
 */
package androidx.media3.decoder.ffmpeg;

import android.content.Context;
import android.media.MediaCrypto;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.CodecAdapterFactory;
import unnamed.CodecConfiguration;
import unnamed.CodecInfo;
import unnamed.CodecSelector;
import unnamed.CodecVideoRenderer;
import unnamed.CodecVideoRendererBuilder;
import unnamed.DecoderQueryException;
import unnamed.DisplayCapabilities;
import unnamed.DispatchingCallback;
import unnamed.FormatUtil;
import unnamed.InputBuffer;
import unnamed.MimeTypeUtil;
import unnamed.ReadOnlyArrayList;
import unnamed.RendererException;
import unnamed.TrackFormat;
import unnamed.TrackFormatBuilder;
import unnamed.VideoEventListener;

/** Mode-aware hardware-decoder owner for the P5 mapping renderer. */
public final class FfmpegDolbyVisionP5Renderer extends CodecVideoRenderer {

    /**
     * When true, supportsFormat rejects every track, so getFormatSupport returns 0 and
     * getDecoderInfos returns an empty list; volatile so a write from another thread is seen on
     * the next query.
     */
    public volatile boolean renderingDisabled;

    public final Context appContext;
    public final int mode;
    public final FfmpegDolbyVisionP5VideoSink videoSink;

    public FfmpegDolbyVisionP5Renderer(
            Context context,
            CodecAdapterFactory codecAdapterFactory,
            CodecSelector mediaCodecSelector,
            long allowedJoiningTimeMs,
            boolean enableDecoderFallback,
            Handler eventHandler,
            VideoEventListener eventListener,
            int mode) {
        // The sink is built before the superclass so the same instance goes into the builder and
        // into the videoSink field.
        FfmpegDolbyVisionP5VideoSink sink = new FfmpegDolbyVisionP5VideoSink();
        CodecVideoRendererBuilder builder = new CodecVideoRendererBuilder(context);
        builder.codecAdapterFactory = codecAdapterFactory;
        builder.mediaCodecSelector = mediaCodecSelector;
        builder.allowedJoiningTimeMs = allowedJoiningTimeMs;
        builder.enableDecoderFallback = enableDecoderFallback;
        builder.videoOutputMode = mode;
        builder.eventHandler = eventHandler;
        builder.eventListener = eventListener;
        builder.videoSink = sink;
        super(builder);
        appContext = context.getApplicationContext();
        this.mode = mode;
        videoSink = sink;
        // Set after super because the callback needs this.
        videoSink.fallbackListener = new DispatchingCallback((byte) 8, this);
    }

    /**
     * Returns false for disabled rendering, encrypted formats, non-profile-5 tracks or mode 1.
     * Mode 2, or a display without P5 support, accepts at once. Otherwise the track is accepted
     * only if no hardware Dolby Vision decoder supports it; for example, in mode 0 on a P5-capable
     * display with such a decoder, the result is false.
     */
    public boolean supportsFormat(CodecSelector mediaCodecSelector, TrackFormat format)
            throws DecoderQueryException {
        if (renderingDisabled
                || format.cryptoType != 0
                || !FfmpegDolbyVisionP5MappingPolicy.isProfile5(format)
                || mode == 1) {
            return false;
        }
        if (mode == 2
                || !DisplayCapabilities.isDolbyVisionP5Supported(appContext, mode)) {
            return true;
        }
        List<CodecInfo> decoders =
                mediaCodecSelector.getDecoderInfos(
                        "video/dolby-vision",
                        false,
                        false);
        for (int i = 0; i < decoders.size(); i++) {
            CodecInfo decoder = decoders.get(i);
            // A hardware Dolby Vision decoder that handles the format takes precedence.
            if (decoder.hardwareAccelerated && decoder.isFormatSupported(appContext, format)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the superclass for non-secure decoders of the HEVC-rewritten format and keeps the
     * hardware-accelerated ones in their original order; the result may be empty.
     */
    public ArrayList<CodecInfo> filterHardwareDecoders(CodecSelector selector, TrackFormat format)
            throws DecoderQueryException {
        List<CodecInfo> decoders = super.getDecoderInfos(selector, toHevcFormat(format), false);
        ArrayList<CodecInfo> hardwareDecoders = new ArrayList<>(decoders.size());
        for (int i = 0; i < decoders.size(); i++) {
            CodecInfo decoder = decoders.get(i);
            if (decoder.hardwareAccelerated) {
                hardwareDecoders.add(decoder);
            }
        }
        return hardwareDecoders;
    }

    @Override
    public int getFormatSupport(CodecSelector selector, TrackFormat format)
            throws DecoderQueryException {
        // A track that supportsFormat declines reports 0.
        if (!supportsFormat(selector, format)) {
            return 0;
        }
        List<CodecInfo> decoders = filterHardwareDecoders(selector, format);
        // Without a hardware HEVC decoder or a loaded native library, the track is reported as 1
        // rather than rejected.
        if (decoders.isEmpty() || !FfmpegDolbyVisionP5Native.probe().available) {
            return 1;
        }
        TrackFormat hevcFormat = toHevcFormat(format);
        boolean decodableHevc = false;
        for (int i = 0; i < decoders.size(); i++) {
            if (decoders.get(i).isFormatSupported(appContext, hevcFormat)) {
                decodableHevc = true;
                break;
            }
        }
        // The base support is computed for the HEVC format, so its adaptive and tunneling bits
        // come from HEVC decoding.
        int adaptiveSupport = CodecVideoRenderer.computeFormatSupport(appContext, selector, hevcFormat, 0, null);
        // Example: adaptiveSupport 0x0f with a supporting decoder gives 0x0f & ~0x1e7 = 0x08, then
        // 0x08 | 4 | 0x140 = 0x14c.
        int decoderSupport = decodableHevc ? 4 : 3;
        // Replaces the format-support bits and bits 5 to 8 of the HEVC result, then sets 0x140.
        return adaptiveSupport & ~0x1e7 | decoderSupport | 0x140;
    }

    @Override
    public void onQueueInputBuffer(InputBuffer buffer) throws RendererException {
        // The base class handles the buffer first; the RPU scan only reads the sample and does not
        // change it.
        super.onQueueInputBuffer(buffer);
        ByteBuffer sample = buffer.data;
        // Samples with no data, or carrying flag bit 0x40000000, are passed through without a
        // scan.
        if (sample == null || buffer.getFlag(1073741824)) {
            return;
        }
        // A duplicate, read only by absolute index, leaves the buffer's own position and limit
        // untouched.
        ByteBuffer input = sample.duplicate();
        int start = input.position();
        int end = input.limit();
        List rpus = null;
        // Length-prefixed NAL units are tried with 4- down to 1-byte lengths; the first length size
        // that covers the whole sample wins.
        for (int nalLengthSize = 4; nalLengthSize >= 1 && rpus == null; nalLengthSize--) {
            List<byte[]> candidates = null;
            boolean complete = true;
            int readerPosition = start;
            while (readerPosition < end) {
                // Trailing bytes too short for a length field mean that this length size does not
                // fit the sample.
                if (end - readerPosition < nalLengthSize) {
                    complete = false;
                    break;
                }
                // Big-endian length: with a length size of 4, the bytes 00 00 01 2c give 300.
                long nalSize = 0;
                for (int i = 0; i < nalLengthSize; i++) {
                    nalSize = (nalSize << 8) | (input.get(readerPosition + i) & 0xFFL);
                }
                readerPosition += nalLengthSize;
                // A length under 2, or one running past the sample end, rejects this length size.
                if (nalSize < 2 || nalSize > end - readerPosition) {
                    complete = false;
                    break;
                }
                int nalEnd = readerPosition + (int) nalSize;
                int length = nalEnd - readerPosition;
                // The first header byte holds the HEVC unit type in bits 1 to 6: a byte of 0x7c
                // gives (0x7c & 0x7e) >> 1 = 62, so the unit is copied out.
                if (length >= 3
                        && ((input.get(readerPosition) & 0x7e) >> 1) == 62) {
                    if (candidates == null) candidates = new ArrayList<>();
                    byte[] nal = new byte[length];
                    ByteBuffer nalBuffer = input.duplicate();
                    nalBuffer.position(readerPosition);
                    nalBuffer.limit(nalEnd);
                    nalBuffer.get(nal);
                    candidates.add(nal);
                }
                readerPosition = nalEnd;
            }
            // A full parse with no type-62 units still sets an empty list, which ends the loop, so
            // a larger length size that fits is never retried smaller. An empty sample parses
            // fully at size 4.
            if (complete) {
                rpus = candidates == null ? ReadOnlyArrayList.EMPTY : candidates;
            }
        }
        // Otherwise fall back to start-code delimited NAL units.
        if (rpus == null) {
            int position = findStartCode(input, start, end);
            if (position >= 0) {
                List<byte[]> candidates = new ArrayList<>();
                do {
                    // 00 00 01 is a 3-byte start code; any other match from findStartCode is 00 00
                    // 00 01, so 4 bytes are skipped.
                    int nalStart =
                            position
                                    + (input.get(position + 2) == 1
                                            ? 3
                                            : 4);
                    // Each unit runs to the next start code or the sample end; a following 4-byte
                    // code is found at its first zero, so no zero bytes are left on the unit.
                    int nextStart = findStartCode(input, nalStart, end);
                    int nalEnd = nextStart < 0 ? end : nextStart;
                    int length = nalEnd - nalStart;
                    if (length >= 3
                            && ((input.get(nalStart) & 0x7e) >> 1) == 62) {
                        byte[] nal = new byte[length];
                        ByteBuffer nalBuffer = input.duplicate();
                        nalBuffer.position(nalStart);
                        nalBuffer.limit(nalEnd);
                        nalBuffer.get(nal);
                        candidates.add(nal);
                    }
                    position = nextStart;
                } while (position >= 0);
                rpus = candidates;
            } else {
                rpus = ReadOnlyArrayList.EMPTY;
            }
        }
        // Every RPU from one sample is queued with that sample's time.
        for (int i = 0; i < rpus.size(); i++) {
            long timeUs = buffer.timeUs;
            byte[] rpu = (byte[]) rpus.get(i);
            // The sink's renderer is read for each RPU; when it is null, the RPU is dropped.
            FfmpegDolbyVisionP5Native.NativeRenderer renderer = videoSink.nativeRenderer;
            if (renderer != null) {
                // Holds the renderer's lock so a concurrent close cannot release the handle.
                synchronized (renderer) {
                    long handle = renderer.handle;
                    // A zero handle is taken as closed, and nothing is queued.
                    if (handle != 0 && rpu.length >= 3) {
                        FfmpegDolbyVisionP5Native.queueRpu(handle, timeUs, rpu);
                    }
                }
            }
        }
    }

    @Override
    public void onDisabled() {
        // Nested finally blocks make the codec release and the sink reset run even if an earlier
        // step throws.
        try {
            super.onDisabled();
        } finally {
            try {
                releaseCodec();
            } finally {
                videoSink.resetRenderer();
            }
        }
    }

    @Override
    public void resetCodecState() {
        super.resetCodecState();
        // Pending frames are cleared after the base reset, so frames from before the reset are not
        // output.
        videoSink.pendingFrames.clear();
    }

    @Override
    public void onRelease() {
        try {
            // The sink is released even when the base release throws.
            super.onRelease();
        } finally {
            videoSink.release();
        }
    }

    @Override
    public String getName() {
        return "FfmpegDolbyVisionP5Renderer";
    }

    @Override
    public List getDecoderInfos(CodecSelector selector, TrackFormat format, boolean secure)
            throws DecoderQueryException {
        // Secure requests always get no decoders, and other requests pass the same checks as
        // getFormatSupport, so a track reported as 1 gets an empty list here.
        if (secure || !supportsFormat(selector, format)) {
            return ReadOnlyArrayList.EMPTY;
        }
        List<CodecInfo> decoders = filterHardwareDecoders(selector, format);
        if (decoders.isEmpty() || !FfmpegDolbyVisionP5Native.probe().available) {
            return ReadOnlyArrayList.EMPTY;
        }
        return decoders;
    }

    @Override
    public CodecConfiguration getCodecConfiguration(
            CodecInfo codecInfo, TrackFormat format, MediaCrypto crypto, float codecOperatingRate) {
        // The codec is configured with the HEVC format, so it sees video/hevc with no codecs
        // string.
        return super.getCodecConfiguration(codecInfo, toHevcFormat(format), crypto, codecOperatingRate);
    }

    public static TrackFormat toHevcFormat(TrackFormat format) {
        byte[] dolbyVisionConfig = FormatUtil.getDolbyVisionConfig(format);
        // The list is copied, so removing from it leaves the input format's list unchanged.
        ArrayList<byte[]> initializationData = new ArrayList<>(format.initializationData);
        // Drops the entry at index 2 when a Dolby Vision configuration is present.
        if (dolbyVisionConfig != null && initializationData.size() > 2) {
            // Only a list of more than two entries loses index 2, and only when a Dolby Vision
            // configuration is found.
            initializationData.remove(2);
        }
        TrackFormatBuilder builder = format.buildUpon();
        builder.sampleMimeType = MimeTypeUtil.normalize("video/hevc");
        builder.codecs = null;
        builder.initializationData = initializationData;
        return new TrackFormat(builder);
    }

    /** Returns the position of the next 3- or 4-byte start code, or -1 if there is none. */
    public static int findStartCode(ByteBuffer data, int position, int limit) {
        // At least 3 bytes are needed; the 4-byte form is tested only when a fourth byte is in
        // range. For 00 00 00 01 at position p, p itself is returned.
        while (position + 3 <= limit) {
            if (data.get(position) == 0
                    && data.get(position + 1) == 0
                    && (data.get(position + 2) == 1
                            || position + 4 <= limit
                                    && data.get(position + 2) == 0
                                    && data.get(position + 3) == 1)) {
                return position;
            }
            position++;
        }
        return -1;
    }
}
