/*
 * Immutable pairing of a MediaSourceKey with its URL; a new session means a new object.
 */
package unnamed;

// The screen and URL the playback service's media session currently stands for.
public final class ActiveSession {
    public final MediaSourceKey key;
    public final String url;

    public ActiveSession(MediaSourceKey key, String url) {
        this.key = key;
        this.url = url;
    }
}
