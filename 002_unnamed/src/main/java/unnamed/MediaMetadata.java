/*
 * An immutable snapshot, fixed at construction, so a module whose state changes needs a new
 * instance.
 */
package unnamed;

/**
 * What is installed of a module: the APK's name, versionName (null when not installed), size and
 * modification time, whether it can be removed, whether the running app needs a restart to use
 * it, and whether the catalog offers a newer version.
 */
public final class MediaMetadata {

    public final String name;
    public final String version;
    public final long size;
    public final long modified;
    public final boolean removable;
    public final boolean restartRequired;
    public final boolean updatable;

    /**
     * The arguments follow field order. The three trailing booleans share a type and could be
     * swapped without any compile error.
     */
    public MediaMetadata(String name, String version, long size, long modified, boolean removable, boolean restartRequired, boolean updatable) {
        this.name = name;
        this.version = version;
        this.size = size;
        this.modified = modified;
        this.removable = removable;
        this.restartRequired = restartRequired;
        this.updatable = updatable;
    }
}
