package unnamed;

import android.os.SystemClock;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.audio.ForwardingAudioOutputProvider;

/**
 * The audio output provider of an AI-subtitle session: the outputs come from the wrapped provider; it
 * keeps the session's link and tap, and wraps each output in an AudioPositionTracker, which reports
 * the audio clock to the session's link.
 */
public final class WrappedOutputProvider extends ForwardingAudioOutputProvider {
    public final DetectionResult detection;
    public final PcmTap tap;

    public WrappedOutputProvider(AudioOutputProvider provider, DetectionResult detection, PcmTap tap) {
        super(provider);
        this.detection = detection;
        this.tap = tap;
    }

    // A PCM output's frame is its sample size times its channels (0 for an encoded output, which
    // then counts no frames); its id is the time it was made, in us (guess: the code calls it
    // startTimeUs and compares it as the output id).
    @Override
    public AudioOutput getAudioOutput(OutputConfig config) throws InitializationException {
        AudioOutput output = super.getAudioOutput(config);
        int frameSize = Util.isEncodingLinearPcm(config.encoding) ? Util.getPcmFrameSize(config.encoding, Integer.bitCount(config.channelMask)) : 0;
        return new AudioPositionTracker(this, output, frameSize, SystemClock.elapsedRealtimeNanos() / 1000L, config);
    }
}
