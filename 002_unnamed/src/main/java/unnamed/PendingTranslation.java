/*
 * Immutable record of one chosen audio translation: the item's tag, its language, the translation
 * service and a variant string, all set once.
 */
package unnamed;

// An audio translation chosen for a media item (its tag) and language, kept until it can start.
public final class PendingTranslation {
    public final String tag;
    public final MediaLanguage languageKey;
    public final AudioTranslationService kind;
    public final String variant;

    public PendingTranslation(String tag, MediaLanguage languageKey, AudioTranslationService kind, String variant) {
        this.tag = tag;
        this.languageKey = languageKey;
        this.kind = kind;
        this.variant = variant;
    }
}
