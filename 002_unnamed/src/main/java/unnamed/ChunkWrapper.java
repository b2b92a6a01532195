package unnamed;

/** One audio translation service as saved: switch, endpoint and key. */
public final class ChunkWrapper {
    public final Chunk2 value;
    public final boolean enabled;
    public final String endpoint;
    public final String key;

    public ChunkWrapper(Chunk2 value, boolean enabled, String endpoint, String key) {
        this.value = value;
        this.enabled = enabled;
        this.endpoint = endpoint;
        this.key = key;
    }

    public boolean isConfigured() {
        return !endpoint.isEmpty() && !key.isEmpty();
    }

    public boolean isActive() {
        return enabled && isConfigured();
    }
}
