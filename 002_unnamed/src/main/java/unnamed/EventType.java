/*
 * Declares a single constant, SETTING, the only event kind there is.
 */
package unnamed;

/** The kinds of ServerEvent. */
public enum EventType {
    SETTING
}
