/*
 * Immutable description of one audio translation choice; the static helper decides which choices
 * reach a list.
 */
package unnamed;

import java.util.List;

// One audio translation service the player may use, with whether it can serve now and the language variant.
public final class TranslationOption {
    public final AudioTranslationService kind;
    public final boolean enabled;
    public final String variant;

    public TranslationOption(AudioTranslationService kind, boolean enabled, String variant) {
        this.kind = kind;
        this.enabled = enabled;
        this.variant = variant;
    }

    /**
     * Factory form of the constructor, with the same three values.
     */
    public static TranslationOption of(AudioTranslationService kind, boolean enabled, String variant) {
        return new TranslationOption(kind, enabled, variant);
    }

    // Adds the option if it can serve, or if offline options are allowed.
    public static void addTo(List<TranslationOption> list, TranslationOption option, boolean allowOffline) {
        // An option that cannot serve is skipped unless allowOffline is true; e.g. enabled=false
        // with allowOffline=false adds nothing. The list is changed in place, and duplicates are
        // not checked.
        if (option.enabled || allowOffline) list.add(option);
    }
}
