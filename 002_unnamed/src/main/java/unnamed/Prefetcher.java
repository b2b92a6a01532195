/*
 * Read-ahead state for the audio translation, tied to its owner.
 */
package unnamed;

// The audio translation's reader ahead of the playing position.
public final class Prefetcher {
    public final PrefetchOwner owner;
    public int state;
    public boolean ready;
    public boolean seekPending;
    public long position;

    public Prefetcher(PrefetchOwner owner) {
        this.owner = owner;
    }

    public void seekTo(long positionMs) {
        // Only the position is recorded; state, ready and seekPending are left as they are.
        position = positionMs;
    }
}
