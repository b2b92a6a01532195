package unnamed;

// The player's output for translated subtitle cues (PlayerController.subtitleOutput).
public final class SubtitleOutput {
}
