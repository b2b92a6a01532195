/*
 * An immutable record of one still: its id, the discontinuity it belongs to and its length in
 * milliseconds, all fixed at construction.
 */
package unnamed;

/** A disc still that ends by itself after durationMs. */
public final class FiniteStill {
    public final long stillId;
    public final int discontinuityId;
    public final long durationMs;

    public FiniteStill(long stillId, int discontinuityId, long durationMs) {
        this.stillId = stillId;
        this.discontinuityId = discontinuityId;
        this.durationMs = durationMs;
    }
}
