/*
 * Drops a fixed number of audio frames from the start of a stream and holds back a fixed number at
 * its end. onConfigure marks the processor active, and the next onFlush sizes both trims from the
 * input frame size. queueInput discards the bytes still to skip, then emits everything except the
 * newest held bytes. Those wait in paddingBuffer until more input pushes them out.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class SilenceTrimProcessor extends AudioProcessorBase {

    public int trimStartFrames;
    public int trimEndFrames;
    public boolean isActive;
    public int pendingBytes;
    public int remainingSkipBytes;
    public long totalTrimmed;
    public byte[] paddingBuffer;

    @Override
    public final boolean isEnded() {
        return super.isEnded() && this.pendingBytes == 0;
    }

    @Override
    public final ByteBuffer getOutput() {
        // Once the base processor reports ended, the held tail is emitted and pendingBytes is
        // cleared so that isEnded can report true.
        if (super.isEnded()) {
            int i = this.pendingBytes;
            if(i>0){
                ((Buffer) replaceOutputBuffer(i).put(paddingBuffer, 0,pendingBytes)).flip();
                pendingBytes = 0;
            }
        }
        return super.getOutput();
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int totalBytes = byteBuffer.limit() - byteBuffer.position();
        int limit = byteBuffer.limit();
        int position = byteBuffer.position();
        if (totalBytes == 0) {
            return;
        }
        int skip = remainingSkipBytes;
        // Skipping is capped by both the bytes available and the bytes left to skip: skipping 100
        // bytes over a 60-byte buffer drops all 60 and leaves 40 for later calls.
        int min = Math.min(totalBytes, skip);
        int frameSize = inputFormat.bytesPerFrame;
        totalTrimmed += min / frameSize;
        remainingSkipBytes = skip - min;
        ((Buffer) byteBuffer).position(position + min);
        if (remainingSkipBytes <= 0) {
            int leftOver = totalBytes - min;
            int pending = pendingBytes;
            // Output is whatever would push the held amount past paddingBuffer.length. For
            // example, with an 8-byte buffer holding 8 bytes and 12 new bytes arriving, 12 bytes
            // go out: the 8 held bytes first, then 4 input bytes, and the last 8 input bytes
            // become the new held tail.
            int outputSize = (leftOver + pending) - paddingBuffer.length;
            ByteBuffer output = replaceOutputBuffer(outputSize);
            byte[] array = paddingBuffer;
            int fromPadding = MediaUtil.constrain(outputSize, 0, pending);
            output.put(array, 0, fromPadding);
            int fromInput = MediaUtil.constrain(outputSize - fromPadding, 0, leftOver);
            ((Buffer) byteBuffer).limit(byteBuffer.position() + fromInput);
            output.put(byteBuffer);
            ((Buffer) byteBuffer).limit(limit);
            int remaining = leftOver - fromInput;
            int newPending = pendingBytes - fromPadding;
            pendingBytes = newPending;
            byte[] finalArray = paddingBuffer;
            System.arraycopy(finalArray, fromPadding, finalArray, 0, newPending);
            byteBuffer.get(paddingBuffer, pendingBytes, remaining);
            pendingBytes += remaining;
            ((Buffer) output).flip();
        }
    }

    @Override
    public final long adjustDuration(long duration) {
        // Both trims are subtracted as a duration at the input sample rate, and the result is
        // clamped at zero.
        long endSamples = trimEndFrames + trimStartFrames;
        return Math.max(0L, duration - MediaUtil.framesToDurationUs(inputFormat.sampleRate, endSamples));
    }

    @Override
    public final AudioFormatInfo onConfigure(AudioFormatInfo format) throws UnsupportedFormatException {
        if (!MediaUtil.isSupportedEncoding(format.encoding)) {
            throw new UnsupportedFormatException(format);
        }
        this.isActive = true;
        if (this.trimStartFrames == 0 && this.trimEndFrames == 0) {
            return AudioFormatInfo.NOT_SET;
        }
        return format;
    }

    @Override
    public final void onFlush() {
        if (isActive) {
            isActive =false;
            // Sizes are derived only on the first flush after onConfigure; later flushes just drop
            // the held bytes.
            paddingBuffer=new byte[inputFormat.bytesPerFrame* this.trimEndFrames];
            remainingSkipBytes = this.trimStartFrames * inputFormat.bytesPerFrame;
        }
        pendingBytes = 0;
    }

    @Override
    public final void onQueueEndOfStream() {
        // Held bytes are counted as trimmed and discarded only while isActive is still set;
        // otherwise getOutput releases them.
        if (isActive) {
            int i = this.pendingBytes;
            if (i > 0) {
                totalTrimmed += i / inputFormat.bytesPerFrame;
            }
            this.pendingBytes = 0;
        }
    }

    @Override
    public final void onReset() {
        paddingBuffer=MediaUtil.EMPTY_BYTES;
    }
}
