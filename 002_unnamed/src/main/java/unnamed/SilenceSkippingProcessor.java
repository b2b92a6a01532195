/*
 * PCM audio processor that pads its output with silence or drops input frames to close a gap
 * between an expected frame count and frameOffset. updatePendingSilence scales inputFrameCount by
 * the active sample rate and subtracts frameOffset. A positive result is padded and a negative one
 * dropped. configure only records a format; flush makes it active and recomputes the gap.
 * queueInput then produces one buffer at a time, which getOutput hands out once.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SilenceSkippingProcessor implements PcmAudioProcessor {
    /**
     * Frames padded minus frames dropped so far, counted at the active sample rate.
     */
    public long frameOffset;
    public long inputFrameCount;
    public ByteBuffer outputBuffer;
    public ByteBuffer paddingBuffer;
    /**
     * Positive: silent frames still to emit. Negative: input frames still to drop.
     */
    public long pendingSilenceFrames;
    /**
     * Limit of pendingInput when its slice was handed out, used to mark it fully consumed on the
     * next call.
     */
    public int pendingInputLimit;
    public byte paddingValue;
    public PcmFormat inputFormat;
    public ByteBuffer pendingInput;
    public PcmFormat activeFormat;
    public boolean inputEnded;

    @Override
    public final boolean isEnded() {
        return this.inputEnded && this.pendingInput == null && !this.outputBuffer.hasRemaining();
    }

    @Override
    public final void reset() {
        PcmFormat pcmFormat = PcmFormat.NOT_SET;
        this.activeFormat = pcmFormat;
        this.inputFormat = pcmFormat;
        this.paddingBuffer = PcmAudioProcessor.EMPTY_BUFFER;
        this.outputBuffer = PcmAudioProcessor.EMPTY_BUFFER;
        this.paddingValue = (byte) 0;
        this.pendingInput = null;
        this.inputEnded = false;
        this.frameOffset = 0L;
        this.pendingSilenceFrames = 0L;
    }

    @Override
    public final void flush(FlushEvent flushEvent) {
        PcmFormat pcmFormat = this.activeFormat;
        // When the sample rate changes, the offset is carried over through a duration: 441 frames
        // at 44100 Hz become 480 frames at 48000 Hz.
        if (pcmFormat != PcmFormat.NOT_SET) {
            int i = this.inputFormat.sampleRate;
            int i2 = pcmFormat.sampleRate;
            if (i != i2) {
                long scaleToDuration = SampleMath.scaleToDuration(i2, this.frameOffset);
                this.frameOffset = SampleMath.scaleToSampleCount(i, scaleToDuration);
            }
        }
        // Only here does a configured format become active; configure alone leaves the old one in
        // use.
        this.activeFormat = this.inputFormat;
        this.outputBuffer = PcmAudioProcessor.EMPTY_BUFFER;
        this.pendingInput = null;
        this.inputEnded = false;
        updatePendingSilence();
    }

    @Override
    public final PcmFormat configure(PcmFormat pcmFormat) throws UnsupportedPcmFormatException {
        // Frame counts come from dividing byte counts by bytesPerFrame, so zero or negative values
        // are rejected.
        if (pcmFormat.bytesPerFrame > 0) {
            this.inputFormat = pcmFormat;
            return pcmFormat;
        }
        throw new UnsupportedPcmFormatException(pcmFormat);
    }

    @Override
    public final boolean isActive() {
        return this.inputFormat != PcmFormat.NOT_SET;
    }

    @Override
    public final ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        this.outputBuffer = PcmAudioProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
        // Once the stream ends, no further padding is produced and no more frames are dropped;
        // input passes through.
        this.pendingSilenceFrames = 0L;
    }

    public final void updatePendingSilence() {
        if (this.activeFormat == PcmFormat.NOT_SET) {
            return;
        }
        long j = this.inputFrameCount;
        long j2 = this.frameOffset;
        long scaleToSampleCount = SampleMath.scaleToSampleCount(this.activeFormat.sampleRate, j);
        // The third argument is the bound matching the sign of the difference, Long.MAX_VALUE when
        // the expected count is larger.
        this.pendingSilenceFrames = SampleMath.saturatedSubtract(scaleToSampleCount, j2, scaleToSampleCount > j2 ? Long.MAX_VALUE : Long.MIN_VALUE);
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int i;
        // The caller must drain getOutput before queuing again.
        StateChecks.checkState(!this.outputBuffer.hasRemaining());
        ByteBuffer byteBuffer2 = this.pendingInput;
        // This buffer's slice went out on the previous call; moving its position to the saved
        // limit marks it consumed, and the new argument is not read on this call.
        if (byteBuffer2 != null) {
            ((Buffer) byteBuffer2).position(this.pendingInputLimit);
            this.pendingInput = null;
            return;
        }
        // A positive count pads the output with silence, a negative one drops input frames.
        long j = this.pendingSilenceFrames;
        if (j > 0) {
            // At most 32768 bytes of silence per call, but always at least one frame: with 4-byte
            // frames that is up to 8192 frames.
            int min = (int) Math.min(j, Math.max(1, 32768 / this.activeFormat.bytesPerFrame));
            int i2 = this.activeFormat.bytesPerFrame * min;
            boolean z = true;
            if (this.paddingBuffer.capacity() < i2) {
                this.paddingBuffer = ByteBuffer.allocateDirect(i2).order(ByteOrder.nativeOrder());
            } else {
                z = false;
            }
            if (this.activeFormat.encoding == 3) {
                i = -128;
            } else {
                i = 0;
            }
            // The buffer is refilled only when newly allocated or when the fill byte changes;
            // otherwise the earlier fill is reused.
            if (z || this.paddingValue != i) {
                ((Buffer) this.paddingBuffer).clear();
                while (this.paddingBuffer.hasRemaining()) {
                    this.paddingBuffer.put((byte) i);
                }
                this.paddingValue = (byte) i;
            }
            ((Buffer) this.paddingBuffer).position(0);
            ((Buffer) this.paddingBuffer).limit(i2);
            // Padding consumes none of the input, so the caller must queue the same buffer again.
            this.outputBuffer = this.paddingBuffer;
            this.pendingSilenceFrames -= min;
            this.frameOffset += min;
            return;
        }
        if (j < 0) {
            long remaining = byteBuffer.remaining() / this.activeFormat.bytesPerFrame;
            long j2 = this.pendingSilenceFrames;
            // Negating Long.MIN_VALUE would overflow, so it maps to Long.MAX_VALUE. Example:
            // pending -100 with 60 frames available drops 60 frames and leaves -40.
            int min2 = (int) Math.min(j2 == Long.MIN_VALUE ? Long.MAX_VALUE : -j2, remaining);
            int position = byteBuffer.position();
            ((Buffer) byteBuffer).position(this.activeFormat.bytesPerFrame * min2 + position);
            this.pendingSilenceFrames += min2;
            this.frameOffset -= min2;
        }
        if (byteBuffer.hasRemaining()) {
            StateChecks.checkArgument(byteBuffer.remaining() % this.activeFormat.bytesPerFrame == 0);
            this.pendingInput = byteBuffer;
            this.pendingInputLimit = byteBuffer.limit();
            // The output is a slice, while the input is kept so the next call can mark it
            // consumed.
            this.outputBuffer = byteBuffer.slice().order(ByteOrder.nativeOrder());
        }
    }
}
