/*
 * Decorates a media3 AudioOutput so the subtitle detection can follow how much audio was written
 * and how far the sink has played. Every AudioOutput call goes straight to the delegate. play,
 * pause, write and getPositionUs also call reportPosition, which turns the written frame count
 * into microseconds using the output's sample rate. It sends that value, the sink position, the
 * stream start, the wall-clock time and the playing flag to owner.detection. flush resets the
 * written count. release clears the manager's presentation clock only when this output is the
 * active one, and then releases the delegate.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;

import java.nio.ByteBuffer;

/**
 * Wraps an AudioOutput and forwards every call to it. After play, pause, buffer writes and position
 * queries, it reports the written position and the sink position to owner.detection.
 */
public final class AudioPositionTracker implements AudioOutput {
    public final WrappedOutputProvider owner;
    public final AudioOutput delegate;
    /**
     * Bytes per frame, used to turn the bytes a write consumed into frames; a value of zero or
     * less turns off frame counting.
     */
    public final int frameSize;
    /**
     * Identifies this output: it is passed to updatePosition and matched against
     * manager.activeOutputId on release.
     */
    public final long startTimeUs;
    public final AudioOutputProvider.OutputConfig format;
    /**
     * Becomes true only after the delegate starts and becomes false only after pause has reported,
     * so both of those reports carry true.
     */
    public boolean playing;
    /**
     * Frames the delegate accepted since construction or the last flush.
     */
    public long positionFrames;

    /**
     * The delegate starts before the flag is set, so the report that follows already says playing.
     */
    @Override public final void play() {
        this.delegate.play();
        this.playing = true;
        this.reportPosition(this.delegate.getPositionUs());
    }
    /**
     * The position is reported while playing is still true; only then is the delegate paused.
     */
    @Override public final void pause() {
        AudioOutput out = this.delegate;
        this.reportPosition(out.getPositionUs());
        this.playing = false;
        out.pause();
    }
    /**
     * The written count restarts at zero along with the delegate's flushed data, so the reported
     * written position restarts too.
     */
    @Override public final void flush() { this.delegate.flush(); this.positionFrames = 0L; }
    @Override public final void stop() { this.delegate.stop(); }
    @Override public final void setVolume(float f) { this.delegate.setVolume(f); }
    @Override public final void setPlaybackParameters(PlaybackParameters params) { this.delegate.setPlaybackParameters(params); }
    @Override public final PlaybackParameters getPlaybackParameters() { return this.delegate.getPlaybackParameters(); }
    @Override public final void addListener(AudioOutput.Listener listener) { this.delegate.addListener(listener); }
    @Override public final void removeListener(AudioOutput.Listener listener) { this.delegate.removeListener(listener); }
    @Override public final int getAudioSessionId() { return this.delegate.getAudioSessionId(); }
    @Override public final void setOffloadDelayPadding(int delayInFrames, int paddingInFrames) { this.delegate.setOffloadDelayPadding(delayInFrames, paddingInFrames); }
    @Override public final void setOffloadEndOfStream() { this.delegate.setOffloadEndOfStream(); }
    @Override public final void setPlayerId(PlayerId playerId) { this.delegate.setPlayerId(playerId); }
    @Override public final void setPreferredDevice(AudioDeviceInfo info) { this.delegate.setPreferredDevice(info); }
    @Override public final void attachAuxEffect(int effectId) { this.delegate.attachAuxEffect(effectId); }
    @Override public final void setAuxEffectSendLevel(float level) { this.delegate.setAuxEffectSendLevel(level); }
    @Override public final boolean isOffloadedPlayback() { return this.delegate.isOffloadedPlayback(); }
    @Override public final boolean isStalled() { return this.delegate.isStalled(); }
    @Override public final long getBufferSizeInFrames() { return this.delegate.getBufferSizeInFrames(); }
    @Override public final boolean canReuseAudioOutput(AudioOutputProvider.OutputConfig oldConfig, AudioOutputProvider.FormatConfig formatConfig, AudioOutputProvider.OutputConfig newConfig) {
        return this.delegate.canReuseAudioOutput(oldConfig, formatConfig, newConfig);
    }
    @Override public final int getSampleRate() { return this.delegate.getSampleRate(); }

    @Override
    public final long getPositionUs() {
        AudioOutput out = this.delegate;
        long pos = out.getPositionUs();
        this.reportPosition(pos);
        return pos;
    }

    /**
     * Counts only what the delegate actually took, by comparing buffer.remaining() before and
     * after, because a write may consume only part of the buffer; the delegate's return value is
     * passed back unchanged.
     */
    @Override
    public final boolean write(ByteBuffer buffer, int frameCount, long pts) throws AudioOutput.WriteException {
        int before = buffer.remaining();
        AudioOutput out = this.delegate;
        boolean handled = out.write(buffer, frameCount, pts);
        int consumed = before - buffer.remaining();
        // Integer division drops a trailing partial frame; for example, 4098 bytes consumed at 4
        // bytes per frame adds 1024 frames.
        if (this.frameSize > 0 && consumed > 0) {
            this.positionFrames += consumed / this.frameSize;
        }
        this.reportPosition(out.getPositionUs());
        return handled;
    }

    // Reports the written position and the sink position to the subtitle detection.
    public final void reportPosition(long currentPositionUs) {
        // Example: 96000 written frames at 48000 Hz give 2,000,000 µs; a sample rate of 0 reports
        // 0 instead of dividing.
        long startPositionUs = this.format.sampleRate > 0 ? this.positionFrames * 1000000L / this.format.sampleRate : 0L;
        // A negative sink position is clamped to 0, and the timestamp comes from
        // SystemClock.elapsedRealtime() in milliseconds.
        this.owner.detection.updatePosition(this.startTimeUs, startPositionUs, Math.max(0L, currentPositionUs), SystemClock.elapsedRealtime(), this.playing);
    }

    public AudioPositionTracker(WrappedOutputProvider outputOwner, AudioOutput sink, int bytesPerFrame, long streamStartUs, AudioOutputProvider.OutputConfig format) {
        this.owner = outputOwner;
        this.frameSize = bytesPerFrame;
        this.startTimeUs = streamStartUs;
        this.format = format;
        this.delegate = sink;
    }

    @Override
    public final void release() {
        DetectionResult detection = this.owner.detection;
        long startTimeUs = this.startTimeUs;
        SubtitleConfig manager = detection.manager;
        long activePipelineId = detection.pipelineId;
        // Both the pipeline id and this output's start time must match, so releasing an output
        // that is not the active one leaves the manager's clock untouched.
        if (activePipelineId == manager.activePipelineId && startTimeUs == manager.activeOutputId) {
            manager.presentationOffsetUs = C.TIME_UNSET;
            manager.presentationReleased = false;
            Log.i("AiSubtitle",
                    StringHelper.appendBetween(activePipelineId, "audio presentation clock released pipeline=", " output=").append(startTimeUs).toString());
        }
        // The delegate is released last, after the manager state has been checked and possibly
        // reset.
        this.delegate.release();
    }
}
