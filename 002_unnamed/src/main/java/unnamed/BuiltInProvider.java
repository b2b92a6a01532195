/*
 * Ties a translation settings binding to the store slot from which its built-in service's
 * credentials are read.
 */
package unnamed;

// A built-in translation service's settings page: the credentials come from the store's slot.
public final class BuiltInProvider {

    public final TranslationBinding host;
    public final int slot;

    public BuiltInProvider(TranslationBinding host, int slot) {
        this.host = host;
        this.slot = slot;
    }
}
