/*
 * Three values; ConfigEvent.create always uses COMMON, so VOD and WALL come only from the
 * constructor.
 */
package unnamed;

// What a ConfigEvent says has changed.
public enum ConfigEventType {
    COMMON, VOD, WALL
}
