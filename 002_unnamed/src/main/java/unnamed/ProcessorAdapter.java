/*
 * An audio processor stage that copies the PCM through untouched.
 */
package unnamed;

import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * Puts a SessionProcessor into the audio processor chain, before the tap. The PCM passes through
 * unchanged.
 */
public final class ProcessorAdapter extends BaseAudioProcessor {
    public final SessionProcessor processor;

    public ProcessorAdapter(SessionProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        ByteBuffer out = replaceOutputBuffer(inputBuffer.remaining());
        // put moves the input's position to its limit, which marks the input consumed, and flip
        // makes the copy readable from its start.
        out.put(inputBuffer).flip();
    }
}
