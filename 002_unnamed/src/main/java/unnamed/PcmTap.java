/*
 * Copies each input buffer's remaining PCM bytes into an output buffer of the same size and flips
 * it for reading, so the audio leaves unchanged.
 */
package unnamed;

import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;

/**
 * The AI-subtitle audio tap in the player's processor chain (ExtensionRendererFactory). The PCM
 * passes through unchanged; the recogniser that reads it is not in the app.
 */
public final class PcmTap extends BaseAudioProcessor {

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        ByteBuffer out = replaceOutputBuffer(inputBuffer.remaining());
        out.put(inputBuffer).flip();
    }
}
