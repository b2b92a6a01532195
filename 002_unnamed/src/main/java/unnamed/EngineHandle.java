/*
 * Holds a service reference fixed at construction; getService returns the same reference that the
 * field exposes.
 */
package unnamed;

// A translation engine and the text service it translates with.
public final class EngineHandle {
    public final LocalTranslationService service;

    public EngineHandle(LocalTranslationService service) {
        this.service = service;
    }

    public LocalTranslationService getService() {
        return service;
    }
}
