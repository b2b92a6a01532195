/*
 * A predicate that casts each element to RuntimeModule, so an element of any other type throws
 * ClassCastException.
 */
package unnamed;

import com.github.ralmelia.utils.RuntimeModule;

import java.util.function.Predicate;

// Kind 1: an installed runtime module (UpdateChecker).
public final class ModuleFilter implements Predicate<Object> {
    public final byte kind;

    public ModuleFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        return ((RuntimeModule) obj).isInstalled();
    }
}
