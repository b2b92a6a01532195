/*
 * create builds the COMMON event; the other types need the constructor.
 */
package unnamed;

// Posted on the event bus when a config has changed; listeners check the type.
public final class ConfigEvent {

    public final ConfigEventType type;

    public ConfigEvent(ConfigEventType type) {
        this.type = type;
    }

    public static ConfigEvent create() {
        return new ConfigEvent(ConfigEventType.COMMON);
    }
}
