/*
 * A plain pair: the lock and an int count that others update; neither is changed here.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

// The lock of one torrent cache folder and the count of the loaders that hold it (LockComputer).
public final class TorrentLock {

    public final ReentrantLock lock = new ReentrantLock();
    public int users;
}
