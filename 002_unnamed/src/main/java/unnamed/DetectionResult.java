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
}
