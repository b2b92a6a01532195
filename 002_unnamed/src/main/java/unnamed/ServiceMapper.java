/*
 * Function from a ServiceEntry to its service enum, used when mapping the saved entries.
 */
package unnamed;

import java.util.function.Function;

// Kind 27: a text translation service's entry to the service.
public final class ServiceMapper implements Function<ServiceEntry, LocalTranslationService> {
    public final byte kind;

    public ServiceMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public LocalTranslationService apply(ServiceEntry entry) {
        return entry.service;
    }
}
