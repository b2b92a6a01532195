/*
 * Holds a loaded flag, a lock and a map of entries. The flag starts false and the map starts
 * empty.
 */
package unnamed;

import java.util.HashMap;

public final class CacheState {

    public final HashMap entries;

    public final CacheLock lock;

    public boolean loaded;

    public CacheState() {
        this.loaded = false;
        this.lock = new CacheLock(0);
        this.entries = new HashMap();
    }
}
