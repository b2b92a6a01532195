/*
 * Immutable pairing of a SubtitleConfig with the session id it was started under; both are set
 * once in the constructor.
 */
package unnamed;

// The AI-subtitle session of one audio sink: the shared state and the session id it was started with.
public final class SessionProcessor {
    public final SubtitleConfig config;
    public final long sessionId;

    public SessionProcessor(SubtitleConfig config, long sessionId) {
        this.config = config;
        this.sessionId = sessionId;
    }
}
