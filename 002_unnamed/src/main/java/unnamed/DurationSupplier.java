/*
 * Gives a player screen's duration when asked, by casting the held target to BaseVideoActivity and
 * calling its getDuration; kind is stored but never read here.
 */
package unnamed;

import java.util.function.LongSupplier;

// Kind 10: a player screen's duration (web view or native).
public final class DurationSupplier implements LongSupplier {
    public final byte kind;
    public final Object target;

    public DurationSupplier(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public long getAsLong() {
        return ((BaseVideoActivity) target).getDuration();
    }
}
