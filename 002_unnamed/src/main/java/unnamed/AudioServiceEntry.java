/*
 * Holds one saved audio translation service: its constant, its switch, its endpoint and its key,
 * with credentials built once from the key and endpoint. isConfigured and isActive say whether the
 * entry can be used, and validate turns the saved values into a numeric code for the settings
 * form.
 */
package unnamed;

/** One audio translation service as saved: switch, endpoint and key. */
public final class AudioServiceEntry {
    public final AudioTranslationService value;
    public final boolean enabled;
    public final String endpoint;
    public final String key;
    public final ApiCredentials credentials;

    public AudioServiceEntry(AudioTranslationService value, boolean enabled, String endpoint, String key) {
        this.value = value;
        this.enabled = enabled;
        this.endpoint = endpoint;
        this.key = key;
        this.credentials = new ApiCredentials(key, endpoint);
    }

    public boolean isConfigured() {
        // Both endpoint and key must be non-null. The key must be non-empty, and so must the
        // endpoint, except for DOUBAO, which passes with an empty endpoint.
        return (!endpoint.isEmpty() || value == AudioTranslationService.DOUBAO) && !key.isEmpty();
    }

    public boolean isActive() {
        return enabled && isConfigured();
    }

    // 0 valid; 1 key missing; 2 key required (DOUBAO); 3 account missing (CLOUDFLARE); 5 address invalid.
    public int validate() {
        // The checks run in order and the first one that fails decides the code. A DOUBAO entry
        // with no key gives 2, not 1. A CLOUDFLARE entry that has a key but no endpoint gives 3.
        if (value.isBuiltIn()) return 0;
        if (key.isEmpty()) return value == AudioTranslationService.DOUBAO ? 2 : 1;
        if (value == AudioTranslationService.CLOUDFLARE && endpoint.isEmpty()) return 3;
        if (value.usesEndpoint() && !endpoint.startsWith("http")) return 5;
        return 0;
    }
}
