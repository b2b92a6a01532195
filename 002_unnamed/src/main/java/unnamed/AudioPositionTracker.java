package unnamed;

import android.media.AudioDeviceInfo;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Wraps an AudioSink and forwards every call to it. After play, pause, buffer writes and position
 * queries, it reports the written position and the sink position to owner.detection.
 */
public final class AudioPositionTracker implements AudioSink {
    public final OutputOwner owner;
    public final AudioSink delegate;
    public final int frameSize;
    /**
     * Also serves as the output id that release compares against the manager's active output.
     */
    public final long startTimeUs;
    public final StreamFormat format;
    public boolean playing;
    public long positionFrames;

    @Override public final void play() {
        this.delegate.play();
        this.playing = true;
        // Reports only after playing is set, so the update carries the playing state.
        this.reportPosition(this.delegate.getCurrentPositionUs());
    }
    @Override public final void pause() {
        AudioSink out = this.delegate;
        // Reports before playing is cleared, so the final pre-pause position is still marked as
        // playing.
        this.reportPosition(out.getCurrentPositionUs());
        this.playing = false;
        out.pause();
    }
    @Override public final void flush() { this.delegate.flush(); }
    @Override public final void stop() { this.delegate.stop(); }
    @Override public final void setVolume(float f) { this.delegate.setVolume(f); }
    @Override public final void setPlaybackParameters(PlaybackRate params) { this.delegate.setPlaybackParameters(params); }
    @Override public final PlaybackRate getPlaybackParameters() { return this.delegate.getPlaybackParameters(); }
    @Override public final void setAudioAttributes(AudioConfig attrs) { this.delegate.setAudioAttributes(attrs); }
    @Override public final int getAudioSessionId() { return this.delegate.getAudioSessionId(); }
    @Override public final void setAuxEffect(int id, int level) { this.delegate.setAuxEffect(id, level); }
    @Override public final void setSkipSilence(PlaybackSessionId sessionId) { this.delegate.setSkipSilence(sessionId); }
    @Override public final void setPreferredDevice(AudioDeviceInfo info) { this.delegate.setPreferredDevice(info); }
    @Override public final boolean hasPendingData() { return this.delegate.hasPendingData(); }
    @Override public final boolean isEnded() { return this.delegate.isEnded(); }
    @Override public final long getLatency() { return this.delegate.getLatency(); }
    @Override public final boolean canReuseFormat(StreamFormat oldFormat, ReuseResult reuse, StreamFormat newFormat) {
        return this.delegate.canReuseFormat(oldFormat, reuse, newFormat);
    }
    @Override public final int getBufferSize() { return this.delegate.getBufferSize(); }

    @Override
    public final long getCurrentPositionUs() {
        AudioSink out = this.delegate;
        long pos = out.getCurrentPositionUs();
        this.reportPosition(pos);
        return pos;
    }

    @Override
    public final boolean writeBuffer(long pts, int frameCount, ByteBuffer buffer) {
        int before = buffer.remaining();
        AudioSink out = this.delegate;
        boolean handled = out.writeBuffer(pts, frameCount, buffer);
        // Frames come from the bytes the delegate actually consumed, not from frameCount. Integer
        // division drops a partial frame, and a frameSize of 0 or less disables counting.
        int consumed = before - buffer.remaining();
        if (this.frameSize > 0 && consumed > 0) {
            this.positionFrames += consumed / this.frameSize;
        }
        this.reportPosition(out.getCurrentPositionUs());
        return handled;
    }

    // Reports the written position and the sink position to the subtitle detection.
    public final void reportPosition(long currentPositionUs) {
        // Converts written frames to microseconds: 48000 frames at 48000 Hz gives 1000000. A
        // sample rate of 0 or less reports 0.
        long startPositionUs = this.format.sampleRate > 0 ? this.positionFrames * 1000000L / this.format.sampleRate : 0L;
        // A negative sink position is clamped to 0.
        this.owner.detection.updatePosition(this.startTimeUs, startPositionUs, Math.max(0L, currentPositionUs), SystemClock.elapsedRealtime(), this.playing);
    }

    public AudioPositionTracker(OutputOwner outputOwner, AudioSink sink, int bytesPerFrame, long streamStartUs, StreamFormat format) {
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
        AiSubtitleManager manager = (AiSubtitleManager) detection.manager;
        long activePipelineId = detection.pipelineId;
        // Resets the presentation clock only when this tracker's pipeline and output are still the
        // manager's active ones. A stale tracker leaves the clock untouched.
        if (activePipelineId == manager.activePipelineId && startTimeUs == manager.activeOutputId) {
            manager.presentationOffsetUs = -9223372036854775807L;
            manager.presentationReleased = false;
            Log.i("AiSubtitle",
                    StringHelper.appendBetween(activePipelineId, "audio presentation clock released pipeline=", " output=").append(startTimeUs).toString());
        }
        // The delegate is always released, whether or not the ids matched.
        this.delegate.release();
    }
}
