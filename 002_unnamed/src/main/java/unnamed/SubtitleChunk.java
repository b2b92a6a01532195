/*
 * Holds one start and end pair in µs, stored as given; nothing checks that end follows start.
 */
package unnamed;

/** A stretch of tapped audio that one recognised line covers, in media µs. */
public final class SubtitleChunk {
    public final long startUs;
    public final long endUs;

    public SubtitleChunk(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
