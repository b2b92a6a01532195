/*
 * Immutable pair of an EventType and its string value, passed from the local server to the screen.
 */
package unnamed;

/**
 * A value that the local server hands to the open screen; type SETTING carries a key typed on
 * another device.
 */
public final class ServerEvent {
    public final EventType type;
    public final String value;

    public ServerEvent(EventType type, String value) {
        this.type = type;
        this.value = value;
    }
}
