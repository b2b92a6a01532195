/*
 * Calls EnumSelectionAdapter.getServices on every get rather than keeping a result; kind is not
 * read.
 */
package unnamed;

import java.util.function.Supplier;

// Kind 21: the subtitle services' rows (SubtitleServicesFragment).
public final class ItemsSupplier implements Supplier {
    public final byte kind;

    public ItemsSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return EnumSelectionAdapter.getServices();
    }
}
