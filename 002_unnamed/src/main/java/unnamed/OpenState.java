/*
 * Plain enum with no fields; callers compare against its four constants.
 */
package unnamed;

/** How a disc menu open ended: the menu showed, it was replaced or closed, the disc refused it, or it took too long. */
public enum OpenState {
    OPENED,
    CANCELLED,
    UNAVAILABLE,
    TIMED_OUT
}
