/*
 * Immutable pair of flags stating whether seeking back and seeking forward apply.
 */
package unnamed;

public final class BooleanPair {
    public final boolean seekBack;
    public final boolean seekForward;
    public BooleanPair(boolean seekBack, boolean seekForward) {
        this.seekBack = seekBack;
        this.seekForward = seekForward;
    }
}
