/*
 * Holds the player's current translation request and a PollTask; cancel forgets the request by
 * nulling it and leaves pollTask alone.
 */
package unnamed;

// The player's current subtitle translation (a TranslationRequest, or null) and its follow-up poll.
public final class RequestHolder {
    public Object current;
    public final PollTask pollTask = new PollTask();

    // Drops the current request.
    public void cancel() {
        current = null;
    }

    // Starts the current request; no translation engine is in the build (EngineFactory), so none is ever set.
    public void start() {
    }
}
