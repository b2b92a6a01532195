package unnamed;

import com.tornerix.android.tv.R;

/**
 * The audio translation services. DOUBAO keeps its key under "doubao_voice_key", the others under
 * "NAME_key"; the endpoint is the preference NAME_endpoint, else the default.
 */
public enum Chunk2 {
    OPENAI(R.string.translation_service_openai, R.string.translation_service_openai, "https://api.openai.com/v1"),
    CLOUDFLARE(R.string.translation_service_cloudflare, R.string.translation_service_cloudflare, ""),
    DOUBAO(R.string.translation_service_doubao, R.string.translation_service_doubao, "");

    public final int labelRes;
    public final int titleRes;
    public final String defaultEndpoint;

    Chunk2(int labelRes, int titleRes, String defaultEndpoint) {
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

    public String keyName() {
        return this == DOUBAO ? "doubao_voice_key" : name() + "_key";
    }
}
