/*
 * Predicate that passes audio service entries whose isActive reports true.
 */
package unnamed;

import java.util.function.Predicate;

// Kind 2: an audio translation service that is enabled and configured (AutoSortController's speed test).
public final class TypeFilter implements Predicate<Object> {
    public final byte kind;

    public TypeFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        // Casts without checking, so a value of any other type throws ClassCastException.
        return ((AudioServiceEntry) obj).isActive();
    }
}
