package unnamed;

// The track panel's TV form.
public final class AudioTrackCommand extends TrackPanel {
}
