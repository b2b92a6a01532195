/*
 * Immutable wrapper around one language code string.
 */
package unnamed;

// The spoken language an audio language detection found (SpeedTestState.languageKey).
public final class MediaLanguage {
    public final String code;

    public MediaLanguage(String code) {
        this.code = code;
    }
}
