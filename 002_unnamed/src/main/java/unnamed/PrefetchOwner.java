/*
 * Shared state of the audio translation reader, which points back here. enabledCheck defaults to
 * false, so read-ahead stays off until another check is set.
 */
package unnamed;

import java.util.function.BooleanSupplier;

// The player's audio translation reader (null while none runs), its service, its offset and whether the service
// may read ahead.
public final class PrefetchOwner {
    public Prefetcher prefetcher;
    public ServiceEntry config;
    public long offset;
    public BooleanSupplier enabledCheck = () -> false;
}
