/*
 * Lists the translation services with their string resources and their default endpoint and model.
 * LocalServiceRegistry uses these defaults whenever a service's own preferences are empty.
 */
package unnamed;

import com.tornerix.android.tv.R;

/**
 * The text translation services. Each one answers an OpenAI-style chat request at its endpoint
 * (preference NAME_endpoint); CUSTOM has no default endpoint.
 */
public enum LocalTranslationService {
    /**
     * For every constant the label and the title use the same string resource.
     */
    OPENAI(R.string.translation_service_openai, R.string.translation_service_openai, "https://api.openai.com/v1", "gpt-4o-mini"),
    /**
     * CUSTOM has neither a default endpoint nor a default model, so both must come from the
     * preferences.
     */
    CUSTOM(R.string.translation_service_custom, R.string.translation_service_custom, "", ""),
    CLOUDFLARE(R.string.translation_service_cloudflare, R.string.translation_service_cloudflare, "", "@cf/meta/m2m100-1.2b");

    public final int labelRes;
    public final int titleRes;
    public final String defaultEndpoint;
    public final String defaultModel;

    LocalTranslationService(int labelRes, int titleRes, String defaultEndpoint, String defaultModel) {
        this.labelRes = labelRes;
        this.titleRes = titleRes;
        this.defaultEndpoint = defaultEndpoint;
        this.defaultModel = defaultModel;
    }

    /**
     * Returns true for every constant.
     */
    public boolean usesEndpoint() {
        return true;
    }

    // A service with a default endpoint works without one being typed in.
    public boolean usesDefault() {
        // Of the three constants, only OPENAI has a non-empty default endpoint, so only OPENAI
        // returns true.
        return !defaultEndpoint.isEmpty();
    }
}
