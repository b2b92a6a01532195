package unnamed;

/**
 * A callback handed an Event. Subclasses supply the handling.
 */
public abstract class EventHandler {

    public abstract void handle(Event event);
}
