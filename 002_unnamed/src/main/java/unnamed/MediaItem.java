/*
 * Immutable record of one playable item, with its duration in milliseconds, title, URL, and a
 * primary and a fallback BoxPayload, all set once by the constructor.
 */
package unnamed;

public final class MediaItem {
    public final long durationMs;
    public final BoxPayload fallbackItem;
    public final BoxPayload primaryItem;
    public final String title;
    public final String url;

    public MediaItem(long durationMs, BoxPayload primaryItem, BoxPayload fallbackItem, String title, String url) {
        this.durationMs = durationMs;
        this.primaryItem = primaryItem;
        this.fallbackItem = fallbackItem;
        this.title = title;
        this.url = url;
    }
}
