/*
 * Drops its key from the holder's entry map when released. Attaching and detaching do nothing.
 */
package unnamed;

import java.util.HashMap;

public final class CacheRemovalTask implements LifecycleHook {
    public final RegistryHolder holder;
    public final RegistryKey key;

    public CacheRemovalTask(RegistryHolder holder, RegistryKey key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onRelease() {
        ((HashMap) this.holder.entries).remove(this.key);
    }
}
