/*
 * Exposes one shared KeepCache, created when the class loads; the private constructor blocks
 * instances.
 */
package unnamed;

// Holder of the live screen's cache.
public final class LiveManager {

    public static final KeepCache instance = new KeepCache();

    private LiveManager() {
    }
}
