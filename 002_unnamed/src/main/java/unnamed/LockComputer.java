/*
 * Serves as the remapping function of a compute-style map call. This lets one lock per key be
 * shared, with a count of its users rising and falling as the map updates.
 */
package unnamed;

import java.util.function.BiFunction;

// Remapping function of TorrentLoader.fileLocks. Kind 6 creates the folder's lock or counts one more
// user of it; kind 5 counts a user off and drops the lock when none is left.
public final class LockComputer implements BiFunction<Object, TorrentLock, TorrentLock> {

    public final byte kind;

    public LockComputer(byte kind) {
        this.kind = kind;
    }

    @Override
    public TorrentLock apply(Object key, TorrentLock lock) {
        if (kind == 6) {
            // The first user of a key finds no mapping, gets a new lock and is counted as one.
            if (lock == null) lock = new TorrentLock();
            lock.users++;
            return lock;
        }
        // Returning null from a remapping function removes the entry. So with users at 2 a release
        // leaves 1 and keeps the lock, and with users at 1 it reaches 0 and deletes it.
        return --lock.users == 0 ? null : lock;
    }
}
