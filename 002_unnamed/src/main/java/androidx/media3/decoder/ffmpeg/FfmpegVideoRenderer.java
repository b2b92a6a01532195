/*
 * Plays a video track by reading samples from the renderer's sample source, decoding them with an
 * FfmpegVideoDecoder, and releasing each decoded frame to a Surface or an OutputBufferRenderer at
 * a time set by the playback position. Each render() call reads the first format if none is known,
 * creates the decoder through maybeCreateDecoder, and then calls drainOutputBuffer and
 * feedInputBuffer until each returns false. When a new format arrives, onInputFormatChanged keeps
 * the decoder, replaces it at once, or drains it first: endOfStreamState goes to 1,
 * feedInputBuffer queues a marker buffer and sets 2, and drainOutputBuffer recreates the decoder
 * when that marker comes out. Stream offsets that onStreamChanged queues take effect in
 * drainOutputBuffer once output passes the last input timestamp of the previous stream. How late
 * the output runs feeds a recovery state that the renderer holds and copies into the decoder.
 */
package androidx.media3.decoder.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Surface;

import androidx.media3.decoder.VideoDecoderOutputBuffer;

import java.util.ArrayDeque;
import java.util.Objects;

import unnamed.BufferBase;
import unnamed.Capabilities;
import unnamed.Checks;
import unnamed.CodecDecoder;
import unnamed.CodecException;
import unnamed.CountersEventRunnable;
import unnamed.CryptoSettings;
import unnamed.DecoderBufferListener;
import unnamed.DecoderEventRunnable;
import unnamed.DecoderInitializedRunnable;
import unnamed.DecoderStats;
import unnamed.DisplayHelper;
import unnamed.DrmSessionHandle;
import unnamed.DroppedFramesRunnable;
import unnamed.Failures;
import unnamed.FormatEventRunnable;
import unnamed.FormatReadHolder;
import unnamed.FrameMetadataListener;
import unnamed.FrameReleaseHelper;
import unnamed.FrameSize;
import unnamed.FrameTimer;
import unnamed.HandlerTimer;
import unnamed.InputBuffer;
import unnamed.MediaTimeline;
import unnamed.MimeTypeUtil;
import unnamed.OutputBufferRenderer;
import unnamed.PeriodId;
import unnamed.ReleaseHelperBridge;
import unnamed.RendererBase;
import unnamed.RendererPlaybackException;
import unnamed.ReuseEvaluation;
import unnamed.SampleSource;
import unnamed.StreamOffsetInfo;
import unnamed.SurfaceOutputParams;
import unnamed.SystemTimeSource;
import unnamed.TimedOutputBuffer;
import unnamed.TimedQueue;
import unnamed.TrackFormat;
import unnamed.Utils;
import unnamed.VideoEventDispatcher;
import unnamed.VideoEventListener;
import unnamed.WakeupHandler;
import unnamed.WakeupListener;

public final class FfmpegVideoRenderer extends RendererBase implements DecoderBufferListener {
    /**
     * Set once in the static block below. createDecoder uses it when a format's maxInputSize is
     * -1.
     */
    public static final int DEFAULT_INPUT_BUFFER_SIZE;
    /**
     * Added to SystemClock.elapsedRealtime() to form joiningDeadlineMs. A value of zero or less
     * turns the joining window off.
     */
    public final long allowedJoiningTimeMs;
    public final VideoEventDispatcher eventDispatcher;
    /**
     * Null when the renderer is built without a Context, and every use checks for that. Holds the
     * current Surface and the playback speed for frame-rate hints.
     */
    public final FrameReleaseHelper videoFrameReleaseHelper;
    /**
     * Null together with videoFrameReleaseHelper. It gets each frame's stream-relative time in
     * nanoseconds and supplies the frame duration and last frame time used to adjust release
     * times.
     */
    public final FrameTimer frameTimer;
    
    /**
     * Null until maybeCreateDecoder succeeds; releaseDecoderResources sets it back to null. Nearly
     * every decoder call first checks it with getClass().
     */
    public CodecDecoder videoDecoder;
    
    /**
     * 0 in normal operation; 1 once a format change needs a drain before the decoder is recreated;
     * 2 after feedInputBuffer has queued the marker buffer and stopped feeding, until
     * drainOutputBuffer sees end-of-stream output and recreates the decoder.
     */
    public byte endOfStreamState;
    
    /**
     * True once a sample has been queued since the last flush or release. onInputFormatChanged
     * reads it to choose between draining the old decoder and replacing it at once.
     */
    public boolean pendingInputQueued;
    
    /**
     * Set when a new input format is read. The next sample queued then records that format in
     * formatHistory under its timestamp, so output frames can later be matched to their format.
     */
    public boolean pendingFormatChange;
    public boolean inputEnded;
    public boolean outputEnded;
    public final int maxDroppedFramesToNotify;
    /**
     * The last object accepted as output for message type 1. It is compared by identity to tell a
     * new output from the same one set again.
     */
    public Object videoOutput;
    public WakeupListener bufferAvailableListener;
    public OutputBufferRenderer outputBufferRenderer;
    /**
     * At most one of surface and outputBufferRenderer is non-null; setOutputInternal chooses which
     * one.
     */
    public Surface surface;
    /**
     * The Surface last passed with message type 1 through handleMessage. It is compared with the
     * incoming one to detect a surface switch that the decoder must be told about.
     */
    public Surface outputSurface;
    /**
     * The same object as videoDecoder when createDecoder made it, held with its concrete type for
     * the surface-rendering calls.
     */
    public FfmpegVideoDecoder ffmpegVideoDecoder;
    public SurfaceOutputParams frameRateStrategy;
    public final byte decoderThreadCount;
    public final byte decoderQueueDepth;
    /**
     * Created lazily in maybeCreateDecoder on the looper of the calling thread.
     */
    public HandlerTimer wakeupTimer;
    /**
     * Elapsed-realtime deadline in milliseconds. Until it passes, isReady reports true while the
     * first frame is still pending; the unset value -9223372036854775807L turns this off.
     */
    public long joiningDeadlineMs;
    /**
     * Cleared each time a new output buffer is dequeued. A Surface render that fails and is
     * retried on the same buffer therefore notifies the frame metadata listener only once.
     */
    public boolean firstFrameNotified;
    
    /**
     * Lateness level computed by updateRecoveryState: 0, 1 or 2. It is copied into the decoder's v
     * field whenever it changes, and a new decoder starts with it.
     */
    public int recoveryState;
    public long droppedFramesStartMs;
    
    /**
     * Frames dropped since the last report; droppedFramesStartMs marks the start of that reporting
     * window.
     */
    public int droppedFrameCount;
    
    /**
     * Drops since the last frame that was rendered. It feeds the counters' maximum-consecutive
     * figure.
     */
    public int consecutiveDroppedFrameCount;
    
    /**
     * Buffers queued to the decoder minus the output buffers processed or skipped. While it is
     * nonzero, onStreamChanged defers a new stream offset instead of applying it.
     */
    public int pendingInputBufferCount;
    /**
     * Holds microseconds (converted with Utils.msToUs), which drainOutputBuffer compares against
     * 100,000 for forced renders.
     */
    public long lastRenderTimeMs;
    /**
     * Largest sample time queued so far. It becomes the boundary timestamp of the next deferred
     * stream change.
     */
    public long largestQueuedTimeUs;
    /**
     * The playback position at the first drain after a reset. Lateness handling is skipped while
     * the position still equals it.
     */
    public long firstFrameTimeUs;
    public FrameSize videoSize;
    
    /**
     * -1 when there is no output, 0 for an OutputBufferRenderer, 1 for a Surface.
     */
    public int outputType;
    /**
     * Set to true before each renderOutputBuffer call and cleared by it when a Surface render does
     * not happen. drainOutputBuffer reads it back as its result.
     */
    public boolean outputRendered;
    public TrackFormat inputFormat;
    /**
     * Maps sample timestamps to the format in force from that sample on. drainOutputBuffer looks
     * entries up by output time.
     */
    public final TimedQueue formatHistory;
    public InputBuffer inputBuffer;
    public VideoDecoderOutputBuffer outputBuffer;
    public StreamOffsetInfo currentStreamInfo;
    /**
     * Stream offsets waiting for older output to drain, oldest first. They are applied in
     * drainOutputBuffer.
     */
    public final ArrayDeque pendingStreamChanges;
    /**
     * The release time handed to renderOutputBuffer through this field. Each caller resets it to
     * the unset value in a finally block.
     */
    public long forcedReleaseTimeNs;
    /**
     * 0 means the first frame may not be forced out yet, 1 means it may be shown even before the
     * renderer starts, and 3 means a frame has been rendered. Any other value reaches
     * Failures.illegalState in drainOutputBuffer.
     */
    public int renderState;
    public final FfmpegVideoRecoveryController recoveryController;
    public TrackFormat outputFormat;
    public FrameMetadataListener frameMetadataListener;
    /**
     * Used only by render() to read a format before any is known; it is cleared before each read.
     */
    public final InputBuffer formatInputBuffer;
    /**
     * Replaced with a fresh instance in onEnabled. The instance is posted to listeners and
     * reported again on disable.
     */
    public DecoderStats decoderCounters;
    public DrmSessionHandle drmSession;
    public DrmSessionHandle pendingDrmSession;

    static {
        // Input buffer size used when the format does not declare one: half of a 1280x720 frame in 64-pixel blocks.
        int widthInBlocks = Utils.ceilDivide(1280, 64);
        // Worked numbers: ceilDivide(1280, 64) = 20 and ceilDivide(720, 64) = 12, so the size is
        // 12 * 20 * 6144 / 2 = 737,280 bytes.
        DEFAULT_INPUT_BUFFER_SIZE = Utils.ceilDivide(720, 64) * widthInBlocks * 6144 / 2;
    }

    public FfmpegVideoRenderer(Context context, long allowedJoiningTimeMs, Handler eventHandler, VideoEventListener eventListener, int maxDroppedFramesToNotify) {
        super(2);
        this.allowedJoiningTimeMs = allowedJoiningTimeMs;
        this.maxDroppedFramesToNotify = maxDroppedFramesToNotify;
        // -9223372036854775807L serves as the unset marker for every time field in this class.
        this.joiningDeadlineMs = -9223372036854775807L;
        this.formatHistory = new TimedQueue((byte)4);
        this.pendingStreamChanges = new ArrayDeque();
        this.formatInputBuffer = new InputBuffer(0, 0);
        this.eventDispatcher = new VideoEventDispatcher(eventHandler, eventListener);
        // Without a Context there is no frame release helper and no frame timer. Rendering then
        // uses unadjusted release times and skips frame-rate hints.
        if(context == null) {
            this.videoFrameReleaseHelper = null;
            this.frameTimer = null;
        } else {
            this.videoFrameReleaseHelper = new FrameReleaseHelper(context.getApplicationContext());
            this.frameTimer = new FrameTimer(new ReleaseHelperBridge((byte)15, this.videoFrameReleaseHelper));
        }

        this.endOfStreamState = 0;
        this.largestQueuedTimeUs = -9223372036854775807L;
        this.outputType = -1;
        this.forcedReleaseTimeNs = -9223372036854775807L;
        this.renderState = 0;
        this.decoderCounters = new DecoderStats();
        this.frameRateStrategy = SurfaceOutputParams.DEFAULT;
        this.decoderThreadCount = 4;
        this.decoderQueueDepth = 4;
        // a() is also called on this controller at every flush, release and position reset.
        FfmpegVideoRecoveryController controller = new FfmpegVideoRecoveryController();
        controller.a();
        this.recoveryController = controller;
    }

    /**
     * Builds the FFmpeg decoder for the format. The Trace section is closed in finally, even if
     * the constructor throws.
     */
    public final CodecDecoder createDecoder(TrackFormat format, CryptoSettings cryptoConfig) throws FfmpegDecoderException {
        Trace.beginSection("createFfmpegVideoDecoder");

        CodecDecoder result;
        try {
            int inputSize = format.maxInputSize;
            if(inputSize == -1) {
                inputSize = DEFAULT_INPUT_BUFFER_SIZE;
            }

            FfmpegVideoDecoder decoder = new FfmpegVideoDecoder(this.decoderThreadCount, this.decoderQueueDepth, inputSize, format);
            // A decoder recreated during playback starts with the current recovery state rather
            // than 0.
            decoder.v = this.recoveryState;
            this.ffmpegVideoDecoder = decoder;
            result = decoder;
        } finally {
            Trace.endSection();
        }

        return result;
    }

    /**
     * Returns true when the held or newly dequeued buffer was consumed (rendered, dropped or
     * skipped), so render() calls again. Returns false when nothing is available, the frame must
     * wait, or a flush or decoder change took place.
     */
    public final boolean drainOutputBuffer(long positionUs, long elapsedRealtimeUs) throws FfmpegDecoderException {
        BufferBase pendingBuffer = this.outputBuffer;
        FrameTimer timer = this.frameTimer;
        // A buffer that was kept because it was too early, or because its Surface render failed,
        // is reused rather than dequeuing another.
        if(pendingBuffer == null) {
            CodecDecoder decoder = this.videoDecoder;
            decoder.getClass();
            VideoDecoderOutputBuffer dequeuedBuffer = (VideoDecoderOutputBuffer)decoder.dequeueOutputBuffer();
            this.outputBuffer = dequeuedBuffer;
            if(dequeuedBuffer == null) {
                return false;
            }

            this.firstFrameNotified = false;
            if(!dequeuedBuffer.isEndOfStream() && timer != null) {
                long dequeuedTimeUs = this.outputBuffer.timeUs;
                StreamOffsetInfo streamInfo = this.currentStreamInfo;
                streamInfo.getClass();
                // The timer takes stream-relative nanoseconds. For example, timeUs 1,033,333 with
                // a stream offset of 1,000,000 gives 33,333,000 ns.
                timer.onNextFrame((dequeuedTimeUs - streamInfo.streamOffsetUs) * 1000L);
            }

            DecoderStats counters = this.decoderCounters;
            int skippedCount = counters.skippedOutputBufferCount;
            VideoDecoderOutputBuffer currentBuffer = this.outputBuffer;
            int skippedOutputBufferCount = currentBuffer.skippedOutputBufferCount;
            // Buffers the decoder skipped itself also leave the decoder's queue, so they are
            // subtracted from pendingInputBufferCount.
            counters.skippedOutputBufferCount = skippedCount + skippedOutputBufferCount;
            this.pendingInputBufferCount -= skippedOutputBufferCount;
            pendingBuffer = currentBuffer;
        }

        if(pendingBuffer.isEndOfStream()) {
            // State 2 means this end-of-stream buffer is the drain marker of a format change, not
            // the end of the media. releaseDecoder frees the buffer, and maybeCreateDecoder builds
            // a decoder for the new inputFormat.
            if(this.endOfStreamState == 2) {
                this.releaseDecoder();
                this.maybeCreateDecoder();
                return false;
            }

            this.outputBuffer.release();
            this.outputBuffer = null;
            this.outputEnded = true;
            return false;
        }

        TimedOutputBuffer timedBuffer = this.outputBuffer;
        timedBuffer.getClass();
        long bufferTimeUs = timedBuffer.timeUs;
        if(this.firstFrameTimeUs == -9223372036854775807L) {
            this.firstFrameTimeUs = positionUs;
        }

        VideoDecoderOutputBuffer buffer = this.outputBuffer;
        buffer.getClass();
        long outputTimeUs = buffer.timeUs;
        // Positive when the frame is early. For example, a frame at 2,000,000 µs with the position
        // at 1,980,000 µs gives earlyUs 20,000, which falls in the render window below.
        long earlyUs = outputTimeUs - positionUs;
        boolean processed;
        if(this.outputType != -1) {
            this.currentStreamInfo.getClass();
            StreamOffsetInfo streamInfo = this.currentStreamInfo;
            long presentationTimeUs = outputTimeUs - streamInfo.streamOffsetUs;
            long streamEndUs;
            // Bit 1 of the stream flags together with a known stream end: frames at or past that
            // end are counted as skipped and are never shown.
            if((streamInfo.flags & 1) != 0 && (streamEndUs = streamInfo.streamEndPositionUs) != -9223372036854775807L && presentationTimeUs >= streamEndUs) {
                ++this.decoderCounters.skippedOutputBufferCount;
                buffer.release();
                processed = true;
            } else {
                TimedQueue formats = this.formatHistory;
                // Takes the newest format recorded at or before outputTimeUs. If none is found and
                // no output format exists yet, it falls back to the first entry, so renderFormat
                // below is not null.
                TrackFormat format = (TrackFormat)formats.pollFloor(outputTimeUs);
                if(format != null) {
                    this.outputFormat = format;
                } else if(this.outputFormat == null) {
                    this.outputFormat = (TrackFormat)formats.pollFirst();
                }

                // In render state 0 this alone decides whether the frame is forced out; state 1
                // forces it in any case.
                boolean forceRender = this.getState() == 2;

                switch(this.renderState) {
                case 0:
                    break;
                case 1:
                    forceRender = true;
                    break;
                case 3:
                    long sinceLastRenderUs = Utils.msToUs(SystemClock.elapsedRealtime()) - this.lastRenderTimeMs;
                    // After the first frame, a frame is forced only when the renderer state is 2,
                    // the frame is over 30 ms late and over 100 ms have passed since the last
                    // render. For example, earlyUs -50,000 with 150,000 µs since the last render
                    // forces it.
                    forceRender = forceRender && earlyUs < -30000L && sinceLastRenderUs > 100000L;
                    break;
                default:
                    Failures.illegalState();
                    return false;
                }

                if(forceRender) {
                    long nowNs = System.nanoTime();
                    TrackFormat renderFormat = this.outputFormat;
                    renderFormat.getClass();
                    this.outputRendered = true;
                    // A forced frame is released at the current time.
                    this.forcedReleaseTimeNs = nowNs;

                    try {
                        this.renderOutputBuffer(buffer, presentationTimeUs, renderFormat);
                        processed = this.outputRendered;
                    } finally {
                        this.forcedReleaseTimeNs = -9223372036854775807L;
                    }
                } else if(this.getState() == 2 && positionUs != this.firstFrameTimeUs) {
                    this.updateRecoveryState(earlyUs, elapsedRealtimeUs);
                    int skippedInputCount;
                    // More than 500 ms late: skipSource skips input ahead. If it skipped anything,
                    // the skipped samples and every buffer still inside the decoder count as
                    // dropped, and flushDecoder discards them, including this held buffer. That is
                    // why the result is false here.
                    if(earlyUs < -500000L && (skippedInputCount = this.skipSource(positionUs)) != 0) {
                        ++this.decoderCounters.droppedToKeyframeCount;
                        this.onDroppedFrames(skippedInputCount, this.pendingInputBufferCount);
                        this.flushDecoder();
                        processed = false;
                    } else {
                        this.updateRecoveryState(earlyUs, elapsedRealtimeUs);
                        // More than 30 ms late: this frame alone is dropped.
                        if(earlyUs < -30000L) {
                            this.onDroppedFrames(0, 1);
                            buffer.release();
                            processed = true;
                        } else if(earlyUs < 30000L) {
                            long elapsedSinceUs = Utils.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
                            long nowNs = System.nanoTime();
                            // Lateness is rebased to now. For example, earlyUs 20,000 with 5,000
                            // µs spent since elapsedRealtimeUs gives a release 15,000,000 ns after
                            // nanoTime. A late frame is clamped to release immediately.
                            long releaseTimeNs = Math.max(earlyUs - elapsedSinceUs, 0L) * 1000L + nowNs;
                            FrameReleaseHelper releaseHelper = this.videoFrameReleaseHelper;
                            // The release helper adjusts the time using the timer's frame duration
                            // and last frame time, when both exist.
                            long adjustedReleaseTimeNs = releaseHelper != null && timer != null ? releaseHelper.adjustReleaseTime(releaseTimeNs, presentationTimeUs, timer.getFrameDurationNs(), timer.lastFrameTimeNs) : releaseTimeNs;
                            TrackFormat renderFormat = this.outputFormat;
                            renderFormat.getClass();
                            this.outputRendered = true;
                            this.forcedReleaseTimeNs = adjustedReleaseTimeNs;

                            try {
                                this.renderOutputBuffer(buffer, presentationTimeUs, renderFormat);
                                processed = this.outputRendered;
                            } finally {
                                this.forcedReleaseTimeNs = -9223372036854775807L;
                            }
                        } else {
                            // More than 30 ms early: the buffer is kept and tried again on a later
                            // call.
                            processed = false;
                        }
                    }
                } else {
                    processed = false;
                }
            }
        } else if(earlyUs >= -30000L) {
            processed = false;
        } else {
            ++this.decoderCounters.skippedOutputBufferCount;
            buffer.release();
            processed = true;
        }

        if(processed) {
            // Each processed buffer empties one input slot. Stream changes whose previous-stream
            // last buffer time is at or below this buffer's time then take effect. For example, a
            // boundary at 5,000,000 µs applies when a buffer at 5,000,000 µs or later is
            // processed.
            --this.pendingInputBufferCount;
            while(true) {
                ArrayDeque streamChanges = this.pendingStreamChanges;
                if(streamChanges.isEmpty() || bufferTimeUs < ((StreamOffsetInfo)streamChanges.peek()).previousStreamLastBufferTimeUs) {
                    break;
                }

                StreamOffsetInfo nextStreamInfo = (StreamOffsetInfo)streamChanges.poll();
                nextStreamInfo.getClass();
                this.currentStreamInfo = nextStreamInfo;
            }

            // The buffer now belongs to the decoder pool or the output renderer, so this renderer
            // no longer holds it.
            this.outputBuffer = null;
            return processed;
        }

        return processed;
    }

    @Override
    public final void enableMayRenderStartOfStream() {
        // Only raises state 0; a renderer that has already rendered stays in state 3.
        if(this.renderState == 0) {
            this.renderState = 1;
        }

    }

    /**
     * Moves at most one sample into the decoder. Returns true when the loop should continue, which
     * happens after a format read or a queued sample.
     */
    public final boolean feedInputBuffer() {
        ArrayDeque streamChanges = this.pendingStreamChanges;
        StreamOffsetInfo lastStreamInfo;
        if(!streamChanges.isEmpty()) {
            lastStreamInfo = (StreamOffsetInfo)streamChanges.getLast();
        } else {
            lastStreamInfo = this.currentStreamInfo;
        }

        lastStreamInfo.getClass();
        SampleSource stream = this.getStream();
        stream.getClass();
        // The stream flags are refreshed on every call, so the newest stream entry follows the
        // source; drainOutputBuffer tests bit 1 of them.
        lastStreamInfo.flags = stream.getStreamFlags();
        CodecDecoder decoder = this.videoDecoder;
        // No input is fed while a drain marker is in flight or after input has ended.
        if(decoder != null && this.endOfStreamState != 2 && !this.inputEnded) {
            InputBuffer buffer = this.inputBuffer;
            // A buffer dequeued on an earlier call whose read returned nothing is reused.
            if(buffer == null) {
                buffer = (InputBuffer)decoder.dequeueInputBuffer();
                this.inputBuffer = buffer;
                if(buffer == null) {
                    return false;
                }
            }

            if(this.endOfStreamState == 1) {
                // Drain step for a format change: the empty buffer is queued with flag 4, and
                // state 2 stops further input until drainOutputBuffer sees end-of-stream output.
                buffer.setFlags(4);
                decoder = this.videoDecoder;
                decoder.getClass();
                decoder.queueInputBuffer(buffer);
                this.inputBuffer = null;
                this.endOfStreamState = 2;
                return false;
            }

            FormatReadHolder formatHolder = this.getFormatHolder();
            int result = this.readSource(formatHolder, buffer, 0);
            // A -5 result carries a new format in formatHolder. Returning true lets the loop read
            // again under the updated decoder state, which may be state 1.
            if(result == -5) {
                this.onInputFormatChanged(formatHolder);
                return true;
            }

            if(result == -4) {
                // End of input: the flagged buffer is queued so the decoder can emit its end of
                // stream. Input ends, but outputEnded waits for drainOutputBuffer.
                if(buffer.isEndOfStream()) {
                    this.inputEnded = true;
                    decoder = this.videoDecoder;
                    decoder.getClass();
                    decoder.queueInputBuffer(buffer);
                    this.inputBuffer = null;
                    return false;
                }

                if(this.pendingFormatChange) {
                    long sampleTimeUs = buffer.timeUs;
                    TrackFormat format = this.inputFormat;
                    format.getClass();
                    // The format is recorded under the timestamp of the first sample that uses it.
                    this.formatHistory.add(sampleTimeUs, format);
                    this.pendingFormatChange = false;
                }

                buffer.flip();
                buffer.format = this.inputFormat;
                decoder = this.videoDecoder;
                decoder.getClass();
                decoder.queueInputBuffer(buffer);
                ++this.pendingInputBufferCount;
                this.pendingInputQueued = true;
                ++this.decoderCounters.queuedInputBufferCount;
                // Recorded as the boundary for any later stream change.
                this.largestQueuedTimeUs = Math.max(this.largestQueuedTimeUs, buffer.timeUs);
                this.inputBuffer = null;
                return true;
            }

            // -3 means no sample is ready yet; any other unknown result is an illegal state.
            if(result != -3) {
                Failures.illegalState();
                return false;
            }
        }

        return false;
    }

    /**
     * Discards everything in the decoder and resets the recovery state and its copy in the
     * decoder.
     */
    public final void flushDecoder() {
        this.recoveryController.a();
        if(this.recoveryState != 0) {
            this.recoveryState = 0;
            FfmpegVideoDecoder decoder = this.ffmpegVideoDecoder;
            if(decoder != null) {
                decoder.v = 0;
            }
        }

        this.pendingInputBufferCount = 0;
        // A decoder in the middle of a drain for reinitialization is replaced, not flushed. The
        // new decoder takes the current inputFormat, so the pending change is completed at once.
        if(this.endOfStreamState != 0) {
            this.releaseDecoder();
            this.maybeCreateDecoder();
        } else {
            this.inputBuffer = null;
            VideoDecoderOutputBuffer buffer = this.outputBuffer;
            if(buffer != null) {
                buffer.release();
                this.outputBuffer = null;
            }

            CodecDecoder codecDecoder = this.videoDecoder;
            codecDecoder.getClass();
            FfmpegVideoDecoder decoder = (FfmpegVideoDecoder)codecDecoder;
            decoder.flush();
            // The output start time is reset to the last reset position after each flush.
            decoder.setOutputStartTimeUs(this.getLastResetPositionUs());
            this.pendingInputQueued = false;
        }
    }

    @Override
    public final String getName() {
        return "FfmpegVideoRenderer";
    }

    /**
     * Message type 1 sets the video output; 7 sets the frame metadata listener; 11 sets the
     * listener woken when decoder buffers become available.
     */
    public final void setOutputInternal(int messageType, Object output) {
        if(messageType == 1) {
            if(output instanceof Surface) {
                this.surface = (Surface)output;
                this.outputBufferRenderer = null;
                this.outputType = 1;
            } else if(output instanceof OutputBufferRenderer) {
                this.surface = null;
                this.outputBufferRenderer = (OutputBufferRenderer)output;
                this.outputType = 0;
            } else {
                this.surface = null;
                this.outputBufferRenderer = null;
                this.outputType = -1;
                output = null;
            }

            FrameReleaseHelper releaseHelper = this.videoFrameReleaseHelper;
            if(releaseHelper != null) {
                Surface newSurface = this.surface;
                // The helper is told only when the Surface object actually changes.
                if(releaseHelper.surface != newSurface) {
                    releaseHelper.clearSurfaceFrameRate();
                    releaseHelper.surface = newSurface;
                    releaseHelper.updateSurfacePlaybackFrameRate(true);
                }
            }

            Object previousOutput = this.videoOutput;
            VideoEventDispatcher dispatcher = this.eventDispatcher;
            if(previousOutput != output) {
                this.videoOutput = output;
                // An existing decoder switches its output mode at once; a new decoder gets the
                // mode in maybeCreateDecoder.
                if(this.videoDecoder != null) {
                    this.setDecoderOutputMode(this.outputType);
                }

                if(output == null) {
                    this.videoSize = null;
                    // Removing the output caps renderState at 1, so the first frame on the next
                    // output is announced again.
                    this.renderState = Math.min(this.renderState, 1);
                } else {
                    FrameSize size = this.videoSize;
                    if(size != null) {
                        dispatcher.videoSizeChanged(size);
                    }

                    this.renderState = Math.min(this.renderState, 1);
                    // Only when getState() is 2 does a new output start a joining window, during
                    // which isReady reports true while the first frame is pending.
                    if(this.getState() == 2) {
                        long joiningTimeMs = this.allowedJoiningTimeMs;
                        if(joiningTimeMs > 0L) {
                            this.joiningDeadlineMs = SystemClock.elapsedRealtime() + joiningTimeMs;
                        } else {
                            this.joiningDeadlineMs = -9223372036854775807L;
                        }
                    }
                }
            } else if(output != null) {
                FrameSize size = this.videoSize;
                if(size != null) {
                    dispatcher.videoSizeChanged(size);
                }

                if(this.renderState == 3) {
                    Object currentOutput = this.videoOutput;
                    if(currentOutput != null) {
                        dispatcher.renderedFirstFrame(currentOutput);
                    }
                }
            }
        } else if(messageType == 7) {
            this.frameMetadataListener = (FrameMetadataListener)output;
        } else if(messageType == 11) {
            this.bufferAvailableListener = (WakeupListener)output;
        }

    }

    @Override
    public final void handleMessage(int messageType, Object message) throws RendererPlaybackException {
        // Type 14 sets the surface output parameters; getClass() rejects null. Types other than 1
        // go straight to setOutputInternal.
        if(messageType == 14) {
            message.getClass();
            this.frameRateStrategy = (SurfaceOutputParams)message;
        } else if(messageType != 1) {
            this.setOutputInternal(messageType, message);
        } else {
            // On this route only a Surface or null is accepted as a type 1 output. Anything else
            // fails with code 4001.
            if(message != null && !(message instanceof Surface)) {
                throw this.createRendererException(new FfmpegDecoderException("FFmpeg video output requires a Surface."), null, 4001);
            }

            Surface newSurface;
            if(message instanceof Surface) {
                newSurface = (Surface)message;
            } else {
                newSurface = null;
            }

            // Captured before setOutputInternal so the decoder calls below compare the old surface
            // with the new one.
            Surface previousSurface = this.outputSurface;
            this.setOutputInternal(messageType, message);
            FfmpegVideoDecoder decoder = this.ffmpegVideoDecoder;
            // c() is called on the decoder only when a previous surface existed and differs from
            // the new one.
            if(decoder != null && previousSurface != null && previousSurface != newSurface) {
                decoder.c();
            }

            if(previousSurface != newSurface) {
                // A new Surface starts with default output parameters, so any parameters set for
                // the old one are dropped.
                this.frameRateStrategy = SurfaceOutputParams.DEFAULT;
            }

            this.outputSurface = newSurface;
            decoder = this.ffmpegVideoDecoder;
            if(decoder != null && newSurface != null && previousSurface != newSurface) {
                try {
                    SystemTimeSource clock = (SystemTimeSource)this.getClock();
                    clock.getClass();
                    // If e() returns true for the new surface before any frame has been rendered,
                    // the renderer moves to state 3 and sends the first-frame event. Failures are
                    // wrapped with code 4003.
                    if(decoder.e(newSurface, System.nanoTime(), this.frameRateStrategy) && this.renderState != 3) {
                        this.renderState = 3;
                        Object output = this.videoOutput;
                        if(output != null) {
                            this.eventDispatcher.renderedFirstFrame(output);
                        }
                    }
                } catch (FfmpegDecoderException e) {
                    throw this.createRendererException(e, null, 4003);
                }
            }
        }
    }

    /**
     * Does nothing while a decoder exists. Otherwise it takes over the pending DRM session and
     * builds and configures a decoder for inputFormat.
     */
    public final void maybeCreateDecoder() {
        try {
            VideoEventDispatcher dispatcher = this.eventDispatcher;
            if(this.videoDecoder == null) {
                DrmSessionHandle session = this.pendingDrmSession;
                // The previous and new sessions both go to DrmSessionHandle.replace before the
                // field is overwritten.
                DrmSessionHandle.replace(this.drmSession, session);
                this.drmSession = session;
                CryptoSettings cryptoConfig;
                if(session != null) {
                    cryptoConfig = session.getCryptoConfig();
                    // A session with no crypto config and no error yet returns without a decoder,
                    // so a later render call tries again.
                    if(cryptoConfig == null && this.drmSession.getError() == null) {
                        return;
                    }
                } else {
                    cryptoConfig = null;
                }

                try {
                    long startMs = SystemClock.elapsedRealtime();
                    if(this.wakeupTimer == null) {
                        // Requires a Looper on the calling thread; requireNonNull throws
                        // otherwise.
                        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
                        this.wakeupTimer = new HandlerTimer(handler, (byte)0);
                    }

                    TrackFormat format = this.inputFormat;
                    format.getClass();
                    (this.videoDecoder = this.createDecoder(format, cryptoConfig)).setOutputStartTimeUs(this.getLastResetPositionUs());
                    this.videoDecoder.getClass();
                    this.setDecoderOutputMode(this.outputType);
                    long endMs = SystemClock.elapsedRealtime();
                    CodecDecoder decoder = this.videoDecoder;
                    decoder.getClass();
                    String decoderName = decoder.getName();
                    // The time taken to build and configure the decoder is posted with its name to
                    // the event listener.
                    long durationMs = endMs - startMs;
                    Handler handler = (Handler)dispatcher.handler;
                    if(handler != null) {
                        handler.post(new DecoderInitializedRunnable((byte)2, endMs, durationMs, dispatcher, decoderName));
                    }

                    ++this.decoderCounters.decoderInitCount;
                } catch (CodecException e) {
                    Checks.logError("DecoderVideoRenderer", "Video codec error", e);
                    Handler handler = (Handler)dispatcher.handler;
                    if(handler != null) {
                        handler.post(new DecoderEventRunnable(dispatcher, e, (byte)0));
                    }

                    // Codec errors are logged and reported to the listener before being wrapped
                    // with code 4001 and the input format. An OutOfMemoryError is wrapped the same
                    // way below.
                    throw this.createRendererException(e, this.inputFormat, 4001);
                } catch (OutOfMemoryError e) {
                    throw this.createRendererException(e, this.inputFormat, 4001);
                }
            }
        } catch (Throwable thrown) {
            // The checked renderer exception from createRendererException leaves through
            // rethrowUnchecked, because this method declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public final boolean isReady() {
        // Ready when the format is known, data is available (from the source or a held output
        // buffer), and either a frame has been rendered or there is no output. Being ready ends
        // any joining window.
        if(this.inputFormat != null && (this.isSourceReady() || this.outputBuffer != null) && (this.renderState == 3 || this.outputType == -1)) {
            this.joiningDeadlineMs = -9223372036854775807L;
            return true;
        }

        if(this.joiningDeadlineMs == -9223372036854775807L) {
            return false;
        }

        // Within the joining window the renderer claims readiness. For example, with
        // allowedJoiningTimeMs 5,000 this lasts up to 5 s after the deadline was set; once it
        // expires, the deadline is cleared and false is returned.
        if(SystemClock.elapsedRealtime() < this.joiningDeadlineMs) {
            return true;
        }

        this.joiningDeadlineMs = -9223372036854775807L;
        return false;
    }

    public final void onInputFormatChanged(FormatReadHolder formatHolder) {
        VideoEventDispatcher dispatcher = this.eventDispatcher;
        Handler handler = (Handler)dispatcher.handler;
        // Causes the next queued sample to record the new format in formatHistory.
        this.pendingFormatChange = true;
        TrackFormat newFormat = formatHolder.format;
        newFormat.getClass();
        FrameTimer timer = this.frameTimer;
        if(timer != null) {
            timer.setFormatFrameRate(newFormat.frameRate);
        }

        DrmSessionHandle newSession = formatHolder.drmSession;
        DrmSessionHandle.replace(this.pendingDrmSession, newSession);
        this.pendingDrmSession = newSession;
        TrackFormat oldFormat = this.inputFormat;
        this.inputFormat = newFormat;
        CodecDecoder decoder = this.videoDecoder;
        // With no decoder yet, one is built for the new format, and the format event carries no
        // reuse evaluation.
        if(decoder == null) {
            this.maybeCreateDecoder();
            TrackFormat format = this.inputFormat;
            format.getClass();
            if(handler != null) {
                handler.post(new FormatEventRunnable(dispatcher, format, null, (byte)21));
            }
        } else {
            ReuseEvaluation evaluation;
            // A changed DRM session always forces reinitialization: result 0 with reason 128.
            if(newSession != this.drmSession) {
                evaluation = new ReuseEvaluation(decoder.getName(), Objects.requireNonNull(oldFormat), newFormat, 0, 128);
            } else {
                String decoderName = decoder.getName();
                oldFormat.getClass();
                int discardReasons = 0;
                // Reason bits build up: 8 when the FfmpegLibrary.a values differ, 32 for different
                // initialization data, 512 for a size change, and 2048 for different colorInfo or
                // FfmpegLibrary.c values. For example, a change from 1280x720 to 1920x1080 alone
                // gives reasons 512 and result 0.
                if(!Objects.equals(FfmpegLibrary.a(oldFormat), FfmpegLibrary.a(newFormat))) {
                    discardReasons = 8;
                }

                if(!oldFormat.initializationDataEquals(newFormat)) {
                    discardReasons |= 32;
                }

                if(oldFormat.width != newFormat.width || oldFormat.height != newFormat.height) {
                    discardReasons |= 512;
                }

                if(!Objects.equals(oldFormat.colorInfo, newFormat.colorInfo) || FfmpegLibrary.c(oldFormat) != FfmpegLibrary.c(newFormat)) {
                    discardReasons |= 2048;
                }

                evaluation = new ReuseEvaluation(decoderName, oldFormat, newFormat, discardReasons == 0 ? 3 : 0, discardReasons);
            }

            // Result 0 means the decoder cannot be kept. If input was already queued, the old
            // decoder is drained first through endOfStreamState 1; otherwise it is replaced at
            // once.
            if(evaluation.result == 0) {
                if(this.pendingInputQueued) {
                    this.endOfStreamState = 1;
                } else {
                    this.releaseDecoder();
                    this.maybeCreateDecoder();
                }
            }

            TrackFormat format = this.inputFormat;
            format.getClass();
            if(handler != null) {
                handler.post(new FormatEventRunnable(dispatcher, format, evaluation, (byte)21));
            }
        }

    }

    /**
     * The finally block clears the FFmpeg decoder reference and resets the recovery state, even if
     * releasing resources throws.
     */
    public final void releaseDecoder() {
        FfmpegVideoRecoveryController controller = this.recoveryController;

        try {
            this.releaseDecoderResources();
        } finally {
            this.ffmpegVideoDecoder = null;
            controller.a();
            this.recoveryState = 0;
        }

    }

    /**
     * Frees the held output buffer, resets the drain and input bookkeeping, releases the decoder
     * with a release event, and drops the active DRM session. The pending session is left in place
     * for the next maybeCreateDecoder.
     */
    public final void releaseDecoderResources() {
        this.inputBuffer = null;
        VideoDecoderOutputBuffer buffer = this.outputBuffer;
        if(buffer != null) {
            buffer.release();
            this.outputBuffer = null;
        }

        this.endOfStreamState = 0;
        this.pendingInputQueued = false;
        this.pendingInputBufferCount = 0;
        CodecDecoder decoder = this.videoDecoder;
        if(decoder != null) {
            ++this.decoderCounters.decoderReleaseCount;
            decoder.release();
            // The name is read after release() and sent with the release event.
            String decoderName = this.videoDecoder.getName();
            VideoEventDispatcher dispatcher = this.eventDispatcher;
            Handler handler = (Handler)dispatcher.handler;
            if(handler != null) {
                handler.post(new DecoderEventRunnable(dispatcher, decoderName, (byte)1));
            }

            this.videoDecoder = null;
        }

        DrmSessionHandle.replace(this.drmSession, null);
        this.drmSession = null;
    }

    public final void renderOutputBuffer(VideoDecoderOutputBuffer buffer, long presentationTimeUs, TrackFormat format) throws FfmpegDecoderException {
        // Without a release time set by the caller, the frame is released at the current time.
        long releaseTimeNs = this.forcedReleaseTimeNs;
        if(releaseTimeNs == -9223372036854775807L) {
            SystemTimeSource clock = (SystemTimeSource)this.getClock();
            clock.getClass();
            releaseTimeNs = System.nanoTime();
        }

        int mode = buffer.mode;
        // The buffer's mode must match the installed output: mode 1 needs a Surface and mode 0
        // needs an OutputBufferRenderer. A mismatch is counted as one dropped frame and the buffer
        // is released.
        boolean renderSurface = mode == 1 && this.surface != null;
        boolean renderYuv = mode == 0 && this.outputBufferRenderer != null;

        if(!renderYuv && !renderSurface) {
            this.onDroppedFrames(0, 1);
            buffer.release();
            return;
        }

        int width = buffer.width;
        int height = buffer.height;
        float pixelRatio = format.pixelWidthHeightRatio;
        int rotation = format.rotationDegrees;
        FrameSize size;
        // A 90 or 270 degree rotation swaps width and height and inverts the pixel ratio. For
        // example, 1920x1080 with ratio 2.0 becomes 1080x1920 with ratio 0.5.
        if(rotation != 90 && rotation != 270) {
            size = new FrameSize(width, height, pixelRatio);
        } else {
            size = new FrameSize(height, width, 1.0F / pixelRatio);
        }

        // The size event is sent only when the displayed size changes.
        boolean sameSize = size.equals(this.videoSize);
        VideoEventDispatcher dispatcher = this.eventDispatcher;
        if(!sameSize) {
            this.videoSize = size;
            dispatcher.videoSizeChanged(size);
        }

        if(renderYuv) {
            FrameMetadataListener listener = this.frameMetadataListener;
            if(listener != null) {
                listener.onFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, format, null);
            }

            OutputBufferRenderer renderer = this.outputBufferRenderer;
            renderer.getClass();
            // The buffer is handed to the renderer and is not released here.
            renderer.setOutputBuffer(buffer);
        } else {
            if(!this.firstFrameNotified) {
                FrameMetadataListener listener = this.frameMetadataListener;
                if(listener != null) {
                    listener.onFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, format, null);
                }

                this.firstFrameNotified = true;
            }

            Surface targetSurface = this.surface;
            targetSurface.getClass();
            FfmpegVideoDecoder decoder = this.ffmpegVideoDecoder;
            if(decoder == null) {
                throw new FfmpegDecoderException("Failed to render output buffer to surface: decoder is not initialized.");
            }

            // On success the buffer is released here. On failure outputRendered becomes false, so
            // drainOutputBuffer keeps the buffer and retries it later.
            boolean rendered = decoder.i(buffer, targetSurface, releaseTimeNs, format.rotationDegrees, this.frameRateStrategy);
            if(rendered) {
                buffer.release();
            }

            if(!rendered) {
                this.outputRendered = false;
                return;
            }
        }

        // Bookkeeping after a successful render: the last render time in microseconds, a reset
        // consecutive-drop count, the rendered counter, and a single first-frame event.
        this.lastRenderTimeMs = Utils.msToUs(SystemClock.elapsedRealtime());
        this.consecutiveDroppedFrameCount = 0;
        ++this.decoderCounters.renderedOutputBufferCount;
        if(this.renderState != 3) {
            this.renderState = 3;
            Object output = this.videoOutput;
            if(output != null) {
                dispatcher.renderedFirstFrame(output);
            }
        }
    }

    public final void setDecoderOutputMode(int outputMode) {
        FfmpegVideoDecoder decoder = this.ffmpegVideoDecoder;
        if(decoder != null) {
            decoder.getClass();
            // checkArgument accepts only -1 or 1. The value is stored in the decoder's w field.
            Checks.checkArgument(outputMode == -1 || outputMode == 1);
            decoder.w = outputMode;
        }

    }

    /**
     * Tracks lateness from earlyUs. At most 10 ms late, a() is called on the controller and its a
     * field is read back. More than 250 ms late gives state 2 at once.
     */
    public final void updateRecoveryState(long earlyUs, long elapsedRealtimeUs) {
        FfmpegVideoRecoveryController controller = this.recoveryController;
        byte state;
        if(earlyUs >= -10000L) {
            controller.a();
            state = controller.a;
        } else if(earlyUs < -250000L) {
            controller.b = -9223372036854775807L;
            state = 2;
            controller.a = 2;
        } else {
            state = controller.a;
            // In state 0, lateness over 30 ms starts a timer at elapsedRealtimeUs, and staying
            // late for 100,000 µs moves to state 1. For example, earlyUs -40,000 at 1,000,000 then
            // again at 1,100,000 gives state 1. Lateness of 30 ms or less clears the timer.
            if(state == 0) {
                if(earlyUs >= -30000L) {
                    controller.b = -9223372036854775807L;
                } else {
                    long lateSinceUs = controller.b;
                    if(lateSinceUs == -9223372036854775807L) {
                        controller.b = elapsedRealtimeUs;
                    } else if(elapsedRealtimeUs - lateSinceUs >= 100000L) {
                        controller.b = -9223372036854775807L;
                        controller.a = 1;
                        state = 1;
                    }
                }
            } else if(earlyUs >= -100000L) {
                controller.a = 1;
                state = 1;
            }
        }

        // The decoder's copy is written only on a change.
        if(this.recoveryState != state) {
            this.recoveryState = state;
            FfmpegVideoDecoder decoder = this.ffmpegVideoDecoder;
            if(decoder != null) {
                decoder.v = state;
            }
        }

    }

    @Override
    public final void onDisabled() {
        VideoEventDispatcher dispatcher = this.eventDispatcher;
        this.inputFormat = null;
        this.currentStreamInfo = null;
        this.pendingStreamChanges.clear();
        this.largestQueuedTimeUs = -9223372036854775807L;
        this.videoSize = null;
        // Returns renderState to 0, since it is never negative.
        this.renderState = Math.min(this.renderState, 0);

        try {
            DrmSessionHandle.replace(this.pendingDrmSession, null);
            this.pendingDrmSession = null;
            this.releaseDecoder();
        } finally {
            // The disabled event with the counters is sent even if releasing the decoder throws.
            dispatcher.disabled(this.decoderCounters);
        }

    }

    @Override
    public final void onEnabled(boolean joining, boolean mayRenderStartOfStream) {
        DecoderStats counters = this.decoderCounters = new DecoderStats();
        VideoEventDispatcher dispatcher = this.eventDispatcher;
        Handler handler = (Handler)dispatcher.handler;
        if(handler != null) {
            handler.post(new CountersEventRunnable(dispatcher, counters, (byte)0));
        }

        // mayRenderStartOfStream chooses between state 1, where the first frame may be forced, and
        // state 0.
        this.renderState = mayRenderStartOfStream ? 1 : 0;
    }

    @Override
    public final void onInputBufferAvailable() {
        WakeupListener listener = this.bufferAvailableListener;
        if(listener != null) {
            ((WakeupHandler)listener).wakeUp();
        }

    }

    @Override
    public final void onOutputBufferAvailable() {
        WakeupListener listener = this.bufferAvailableListener;
        if(listener != null) {
            ((WakeupHandler)listener).wakeUp();
        }

    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining, boolean sampleStreamIsResetToKeyFrame) {
        this.recoveryController.a();
        FrameReleaseHelper releaseHelper = this.videoFrameReleaseHelper;
        if(releaseHelper != null) {
            releaseHelper.onPositionReset();
        }

        this.inputEnded = false;
        this.outputEnded = false;
        ArrayDeque streamChanges = this.pendingStreamChanges;
        if(!streamChanges.isEmpty()) {
            // After a reset only the newest stream offset applies: the flush below discards the
            // older queued input that the waiting entries were meant to outlast.
            this.currentStreamInfo = (StreamOffsetInfo)streamChanges.getLast();
        }

        streamChanges.clear();
        this.largestQueuedTimeUs = -9223372036854775807L;
        // Capped at 1 so the first frame after a seek can be shown and is announced again.
        this.renderState = Math.min(this.renderState, 1);
        this.firstFrameTimeUs = -9223372036854775807L;
        this.consecutiveDroppedFrameCount = 0;
        if(this.videoDecoder != null) {
            this.flushDecoder();
        }

        if(joining) {
            long joiningTimeMs = this.allowedJoiningTimeMs;
            if(joiningTimeMs > 0L) {
                this.joiningDeadlineMs = SystemClock.elapsedRealtime() + joiningTimeMs;
            } else {
                this.joiningDeadlineMs = -9223372036854775807L;
            }
        } else {
            this.joiningDeadlineMs = -9223372036854775807L;
        }

        TimedQueue formats = this.formatHistory;
        // The history is cleared, so a known format must be recorded again by the next queued
        // sample.
        if(formats.size() > 0) {
            this.pendingFormatChange = true;
        }

        formats.clear();
    }

    @Override
    public final void onStarted() {
        FrameReleaseHelper releaseHelper = this.videoFrameReleaseHelper;
        if(releaseHelper != null) {
            releaseHelper.onStarted();
        }

        this.droppedFrameCount = 0;
        // Opens a new dropped-frame reporting window.
        this.droppedFramesStartMs = SystemClock.elapsedRealtime();
        this.lastRenderTimeMs = Utils.msToUs(SystemClock.elapsedRealtime());
    }

    @Override
    public final void onStopped() {
        FrameReleaseHelper releaseHelper = this.videoFrameReleaseHelper;
        if(releaseHelper != null) {
            releaseHelper.started = false;
            DisplayHelper displayHelper = releaseHelper.displayHelper;
            if(displayHelper != null) {
                displayHelper.unregister();
            }

            releaseHelper.clearSurfaceFrameRate();
        }

        this.joiningDeadlineMs = -9223372036854775807L;
        // Drops gathered while playing are reported when playback stops, and the window restarts.
        if(this.droppedFrameCount > 0) {
            long nowMs = SystemClock.elapsedRealtime();
            long elapsedMs = nowMs - this.droppedFramesStartMs;
            int droppedCount = this.droppedFrameCount;
            VideoEventDispatcher dispatcher = this.eventDispatcher;
            Handler handler = (Handler)dispatcher.handler;
            if(handler != null) {
                handler.post(new DroppedFramesRunnable(dispatcher, droppedCount, elapsedMs));
            }

            this.droppedFrameCount = 0;
            this.droppedFramesStartMs = nowMs;
        }

    }

    @Override
    public final void onStreamChanged(TrackFormat[] formats, long startPositionUs, long offsetUs, PeriodId periodId) {
        SampleSource stream = this.getStream();
        stream.getClass();
        int streamFlags = stream.getStreamFlags();
        // If the decoder still holds input from the current stream, or changes are already queued,
        // the new offset waits. Its boundary is the largest sample time queued so far, and
        // drainOutputBuffer applies it once output reaches that time.
        if(this.currentStreamInfo != null) {
            ArrayDeque streamChanges = this.pendingStreamChanges;
            if(!streamChanges.isEmpty() || this.pendingInputBufferCount != 0) {
                streamChanges.add(new StreamOffsetInfo(streamFlags, this.largestQueuedTimeUs, offsetUs, this.getStreamEndPositionUs()));
                return;
            }
        }

        // With nothing in flight, or on the first stream, the offset applies at once with no
        // boundary.
        this.currentStreamInfo = new StreamOffsetInfo(streamFlags, -9223372036854775807L, offsetUs, this.getStreamEndPositionUs());
    }

    @Override
    public final void onTimelineChanged(MediaTimeline timeline) {
        ArrayDeque streamChanges = this.pendingStreamChanges;
        StreamOffsetInfo lastStreamInfo;
        if(!streamChanges.isEmpty()) {
            lastStreamInfo = (StreamOffsetInfo)streamChanges.getLast();
        } else {
            lastStreamInfo = this.currentStreamInfo;
        }

        // Only the newest stream entry gets the updated end position.
        if(lastStreamInfo != null) {
            lastStreamInfo.streamEndPositionUs = this.getStreamEndPositionUs();
        }

    }

    /**
     * Adds drops to the counters. droppedInputCount covers input skipped before decoding;
     * droppedDecoderCount covers decoded or queued buffers.
     */
    public final void onDroppedFrames(int droppedInputCount, int droppedDecoderCount) {
        DecoderStats counters = this.decoderCounters;
        counters.droppedInputBufferCount += droppedInputCount;
        int droppedTotal = droppedInputCount + droppedDecoderCount;
        counters.droppedBufferCount += droppedTotal;
        this.droppedFrameCount += droppedTotal;
        counters.maxConsecutiveDroppedBufferCount = Math.max(this.consecutiveDroppedFrameCount += droppedTotal, counters.maxConsecutiveDroppedBufferCount);
        int notifyThreshold = this.maxDroppedFramesToNotify;
        // With a threshold of 50, for example, the 50th drop in a window posts a report and starts
        // a new window. A threshold of 0 or less disables reports until onStopped.
        if(notifyThreshold > 0) {
            int droppedCount = this.droppedFrameCount;
            if(droppedCount >= notifyThreshold && droppedCount > 0) {
                long nowMs = SystemClock.elapsedRealtime();
                long elapsedMs = nowMs - this.droppedFramesStartMs;
                int reportedCount = this.droppedFrameCount;
                VideoEventDispatcher dispatcher = this.eventDispatcher;
                Handler handler = (Handler)dispatcher.handler;
                if(handler != null) {
                    handler.post(new DroppedFramesRunnable(dispatcher, reportedCount, elapsedMs));
                }

                this.droppedFrameCount = 0;
                this.droppedFramesStartMs = nowMs;
            }
        }
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        try {
            if(!this.outputEnded) {
                if(this.inputFormat == null) {
                    FormatReadHolder formatHolder = this.getFormatHolder();
                    this.formatInputBuffer.clear();
                    // Reads only a format (flag 2) into the side buffer. A -4 result here must be
                    // end of stream, which ends the renderer without ever creating a decoder.
                    int result = this.readSource(formatHolder, this.formatInputBuffer, 2);
                    if(result != -5) {
                        if(result == -4) {
                            Checks.checkState(this.formatInputBuffer.isEndOfStream());
                            this.inputEnded = true;
                            this.outputEnded = true;
                        }

                        return;
                    }

                    this.onInputFormatChanged(formatHolder);
                }

                // Called on every pass, so a decoder waiting for DRM keys gets created once they
                // are available.
                this.maybeCreateDecoder();
                if(this.videoDecoder != null) {
                    try {
                        Trace.beginSection("drainAndFeed");

                        // Output is drained before input is fed, which frees decoder buffers for
                        // new input in the same pass.
                        while(this.drainOutputBuffer(positionUs, elapsedRealtimeUs)) {
                            ;
                        }

                        while(this.feedInputBuffer()) {
                            ;
                        }

                        Trace.endSection();
                    } catch (CodecException e) {
                        Checks.logError("DecoderVideoRenderer", "Video codec error", e);
                        VideoEventDispatcher dispatcher = this.eventDispatcher;
                        Handler handler = (Handler)dispatcher.handler;
                        if(handler != null) {
                            handler.post(new DecoderEventRunnable(dispatcher, e, (byte)0));
                        }

                        // Decoding errors are logged, reported and wrapped with code 4003.
                        throw this.createRendererException(e, this.inputFormat, 4003);
                    }

                    synchronized(this.decoderCounters) {}
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) {
        FrameReleaseHelper releaseHelper = this.videoFrameReleaseHelper;
        if(releaseHelper != null) {
            releaseHelper.playbackSpeed = currentPlaybackSpeed;
            // The speed feeds the surface frame-rate hint, which is pushed without forcing.
            releaseHelper.updateSurfacePlaybackFrameRate(false);
        }

    }

    @Override
    public final int supportsFormat(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        // Requires the FFmpeg library and a video MIME type. Encrypted formats get support level
        // 2, formats that FfmpegLibrary.g rejects get 1, and all others get the detailed
        // capability.
        if(FfmpegLibrary.a.isAvailable() && mimeType != null && MimeTypeUtil.isVideo(mimeType)) {
            if(format.cryptoType != 0) {
                return Capabilities.create(2, 0, 0, 0);
            }

            if(!FfmpegLibrary.g(format)) {
                return Capabilities.create(1, 0, 0, 0);
            }

            return Capabilities.createDetailed(4, 8, 0, 0, 128, 0);
        }

        return Capabilities.create(0, 0, 0, 0);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates unchanged;
        // callers write throw before the call only to end the method's control flow.
        throw (T) thrown;
    }
}
