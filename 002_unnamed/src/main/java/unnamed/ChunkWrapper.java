package unnamed;

// One translation service as saved: its switch and credentials.
public final class ChunkWrapper {

    public final TranslationProvider provider;
    public final boolean enabled;
    public final ApiCredentials credentials;

    public ChunkWrapper(TranslationProvider provider, boolean enabled, ApiCredentials credentials) {
        this.provider = provider;
        this.enabled = enabled;
        this.credentials = credentials;
    }

    // 0 valid; 1 key missing; 2 key required (DOUBAO); 3 account invalid (CLOUDFLARE); 5 URL invalid (CUSTOM).
    public int validate() {
        if (provider.isBuiltIn()) return 0;
        if (credentials.key.isEmpty()) return provider == TranslationProvider.DOUBAO ? 2 : 1;
        if (provider == TranslationProvider.CLOUDFLARE && credentials.account.isEmpty()) return 3;
        if (provider == TranslationProvider.CUSTOM && !credentials.account.startsWith("http")) return 5;
        return 0;
    }
}
