/*
 * Immutable row value for the adapter. The key is untyped, so the adapter decides what it holds
 * and how it is compared.
 */
package unnamed;

/** One row of an EnumSelectionAdapter: the key, whether it is switched on and whether it is set up. */
public final class TrackState {
    public final Object key;
    public final boolean enabled;
    public final boolean configured;

    public TrackState(Object key, boolean enabled, boolean configured) {
        this.key = key;
        this.enabled = enabled;
        this.configured = configured;
    }
}
