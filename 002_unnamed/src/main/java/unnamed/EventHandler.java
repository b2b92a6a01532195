package unnamed;

/**
 * A callback handed an ObjectCache. Subclasses supply the handling.
 */
public abstract class EventHandler {

    public abstract void handle(ObjectCache objectCache);
}
