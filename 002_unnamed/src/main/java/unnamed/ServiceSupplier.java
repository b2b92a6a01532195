/*
 * Supplier of the rows for one translation services page, chosen by kind.
 */
package unnamed;

import java.util.function.Supplier;

// The translation services' pages' rows (TranslationServicesFragment). 20: the subtitle translation
// services; 22: the player's local services.
public final class ServiceSupplier implements Supplier {
    public final byte kind;

    public ServiceSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 20: return EnumSelectionAdapter.getSubtitleServices();
            // Every kind other than 20 gets the player services.
            default: return EnumSelectionAdapter.getPlayerServices();
        }
    }
}
