package unnamed;

/**
 * Only decoder initialization and release have no-op defaults; implementers must supply every
 * other method.
 */
public interface PlaybackEventListener {
    void onAudioSinkError(Exception audioSinkError);

    default void onAudioDecoderReleased() {}

    default void onAudioDecoderInitialized() {}

    void onAudioInputFormatChanged(Format2 newFormat);

    void onAudioDecoderFormatChanged(Format2 newFormat);

    void onAudioUnderrun(long reportedUnderrunTimeMs, long timestampMs, int windowIntervalCount);

    void onAudioPositionAdvancing(long playoutStartSystemTimeMs);

    void onAudioDisabled();

    void onAudioEnabled();

    void onAudioSessionIdChanged(int unusedSessionId);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

    void onAudioSinkUnderrunReset();
}
