/*
 * Defines callbacks for audio playback events: sink errors, decoder lifecycle and format changes,
 * underruns, position advance, enable and disable, session id and silence skipping. Only decoder
 * release and decoder initialisation have default no-ops.
 */
package unnamed;

import androidx.media3.common.Format;

public interface PlaybackEventListener {
    void onAudioSinkError(Exception audioSinkError);

    default void onAudioDecoderReleased() {}

    default void onAudioDecoderInitialized() {}

    void onAudioInputFormatChanged(Format newFormat);

    void onAudioDecoderFormatChanged(Format newFormat);

    void onAudioUnderrun(long reportedUnderrunTimeMs, long timestampMs, int windowIntervalCount);

    void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

    void onAudioDisabled();

    void onAudioEnabled();

    void onAudioSessionIdChanged(int unusedSessionId);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

    void onAudioSinkUnderrunReset();
}
