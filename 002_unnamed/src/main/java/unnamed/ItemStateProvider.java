/*
 * Always answers false, whatever kind holds, so any caller asking whether the list may be
 * reordered is told no.
 */
package unnamed;

import java.util.function.BooleanSupplier;

// Kind 0: the subtitle services' list is not reorderable (SubtitleServicesFragment).
public final class ItemStateProvider implements BooleanSupplier {
    public final byte kind;

    public ItemStateProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean getAsBoolean() {
        return false;
    }
}
