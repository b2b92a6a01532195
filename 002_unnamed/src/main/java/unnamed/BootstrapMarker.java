/*
 * Marker type with no state: every instance equals every other, hashCode returns one fixed
 * constant to stay consistent with that, and toString yields a fixed method-descriptor string.
 */
package unnamed;

public final class BootstrapMarker {
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BootstrapMarker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2021123556;
    }

    @Override
    public final String toString() {
        return "org.mozilla.javascript.optimizer.Bootstrapper.bootstrap(Ljava/lang/invoke/MethodHandles$Lookup;Ljava/lang/String;Ljava/lang/invoke/MethodType;)Ljava/lang/invoke/CallSite; (6)";
    }
}
