/*
 * Writes audio clock readings from one pipeline's output into the shared SubtitleConfig and
 * ignores readings from pipelines that are no longer current.
 */
package unnamed;

// The AI-subtitle pipeline's link from an audio output back to the subtitle state (its manager) and
// the session (pipeline) it belongs to.
public final class DetectionResult {
    public final SubtitleConfig manager;
    public final long pipelineId;
    public final int kind;

    public DetectionResult(SubtitleConfig manager, long pipelineId, int kind) {
        this.manager = manager;
        this.pipelineId = pipelineId;
        this.kind = kind;
    }

    /**
     * The audio clock of an output of this pipeline: while the pipeline is the current session it
     * becomes the active one, and the written and played positions (us) and whether it plays are
     * kept with the time (elapsed ms) they were read. The written position stands for the tap's
     * time (guess: the code shows no other writer of tapTimeUs).
     */
    public void updatePosition(long outputId, long writtenUs, long sinkUs, long nowMs, boolean playing) {
        SubtitleConfig manager = this.manager;
        // A pipeline whose id no longer equals sessionId is an old one, so its late readings
        // cannot overwrite the clock of the current session.
        if (pipelineId != manager.sessionId) return;
        // Only a reading from the current session moves the active pipeline and output ids, so
        // these always name the source of the fields below.
        manager.activePipelineId = pipelineId;
        manager.activeOutputId = outputId;
        manager.tapTimeUs = writtenUs;
        manager.sinkPositionUs = sinkUs;
        manager.playing = playing;
        // The reading and the time it was taken are stored together, so a reader can tell how old
        // the positions are.
        manager.audioClockUpdatedAt = nowMs;
    }
}
