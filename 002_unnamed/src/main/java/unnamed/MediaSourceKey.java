package unnamed;

// Identifies the screen that owns the playback service's media; compared by identity.
public final class MediaSourceKey {
}
