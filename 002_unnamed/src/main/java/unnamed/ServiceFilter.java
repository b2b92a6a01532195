/*
 * Predicate that keeps only the ServiceEntry values whose isActive is true, for filtering the
 * saved services.
 */
package unnamed;

import java.util.function.Predicate;

// Kind 27: a text translation service that is on and set up.
public final class ServiceFilter implements Predicate<ServiceEntry> {
    public final byte kind;

    public ServiceFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(ServiceEntry entry) {
        return entry.isActive();
    }
}
