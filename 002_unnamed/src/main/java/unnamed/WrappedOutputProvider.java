package unnamed;

import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.audio.ForwardingAudioOutputProvider;

/**
 * The audio output provider of an AI-subtitle session: the outputs come from the wrapped provider; it
 * keeps the session's link and tap.
 */
public final class WrappedOutputProvider extends ForwardingAudioOutputProvider {
    public final DetectionResult detection;
    public final PcmTap tap;

    public WrappedOutputProvider(AudioOutputProvider provider, DetectionResult detection, PcmTap tap) {
        super(provider);
        this.detection = detection;
        this.tap = tap;
    }
}
