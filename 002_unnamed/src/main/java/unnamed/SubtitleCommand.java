package unnamed;

// The track panel's phone form.
public final class SubtitleCommand extends TrackPanel {
}
