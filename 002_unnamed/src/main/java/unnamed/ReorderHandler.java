/*
 * Answers false on every call, whatever kind it was built with, so reordering is always refused.
 */
package unnamed;

import java.util.function.BooleanSupplier;

// Kinds 1 and 2: the translation services' pages are not reorderable (TranslationServicesFragment).
public final class ReorderHandler implements BooleanSupplier {
    public final byte kind;

    public ReorderHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean getAsBoolean() {
        return false;
    }
}
