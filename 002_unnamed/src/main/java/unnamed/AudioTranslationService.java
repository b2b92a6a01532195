/*
 * Lists the audio translation services, each with its label and title resources and its default
 * endpoint. It also builds the preference key names and language lookups the services share.
 */
package unnamed;

import com.tornerix.android.tv.R;

/**
 * The audio translation services. DOUBAO keeps its key under "doubao_voice_key", the others under
 * "NAME_key"; the endpoint is the preference NAME_endpoint, else the default.
 */
public enum AudioTranslationService {
    /**
     * Only OPENAI has a default endpoint. CLOUDFLARE and DOUBAO default to an empty one, so their
     * endpoint has to come from the saved preference.
     */
    OPENAI(R.string.translation_service_openai, R.string.translation_service_openai, "https://api.openai.com/v1"),
    CLOUDFLARE(R.string.translation_service_cloudflare, R.string.translation_service_cloudflare, ""),
    DOUBAO(R.string.translation_service_doubao, R.string.translation_service_doubao, "");

    /**
     * For every constant, labelRes and titleRes hold the same string resource.
     */
    public final int labelRes;
    public final int titleRes;
    public final String defaultEndpoint;

    AudioTranslationService(int labelRes, int titleRes, String defaultEndpoint) {
        this.labelRes = labelRes;
        this.titleRes = titleRes;
        this.defaultEndpoint = defaultEndpoint;
    }

    public boolean usesEndpoint() {
        return false;
    }

    public boolean isBuiltIn() {
        return false;
    }

    // The target languages an audio translation can serve without a detected source language.
    public static final java.util.Set<String> PREFERRED_CODES = java.util.Set.of();

    // The language code of a detected audio language (null: none detected).
    public static String codeOf(MediaLanguage language) {
        // A null language gives a null code rather than throwing.
        return language == null ? null : language.code;
    }

    public static TextTrackSelection keyOf(MediaLanguage language) {
        // Wraps the result of codeOf, so a null language yields a TextTrackSelection built from a
        // null code.
        return new TextTrackSelection(codeOf(language));
    }

    // The spoken languages the service must be told; none of these services asks for one.
    public java.util.List<String> languages() {
        return java.util.Collections.emptyList();
    }

    // Whether the service also serves as a secondary subtitle.
    public boolean supportsSecondary() {
        return false;
    }

    public String keyName() {
        // DOUBAO stores its key as doubao_voice_key. Every other constant uses its enum name, so
        // OPENAI gives OPENAI_key and CLOUDFLARE gives CLOUDFLARE_key.
        return this == DOUBAO ? "doubao_voice_key" : name() + "_key";
    }
}
