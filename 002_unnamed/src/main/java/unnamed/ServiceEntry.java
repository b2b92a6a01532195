/*
 * Saved settings of one text translation service, with checks for whether it can be used.
 */
package unnamed;

/** One text translation service as saved: switch, model, endpoint and key. */
public final class ServiceEntry {
    public final LocalTranslationService service;
    public final boolean enabled;
    public final String model;
    public final String endpoint;
    public final String key;

    public ServiceEntry(LocalTranslationService service, boolean enabled, String model, String endpoint, String key) {
        this.service = service;
        this.enabled = enabled;
        this.model = model;
        this.endpoint = endpoint;
        this.key = key;
    }

    // CUSTOM needs only its endpoint; the others need a key too.
    public boolean isConfigured() {
        // An empty endpoint always fails. With an endpoint set and an empty key, CUSTOM passes and
        // every other service fails. A null endpoint or key throws NullPointerException.
        return !endpoint.isEmpty() && (service == LocalTranslationService.CUSTOM || !key.isEmpty());
    }

    public boolean isActive() {
        // Requires both the switch and a full configuration; ServiceFilter relies on this.
        return enabled && isConfigured();
    }
}
