/*
 * Uses a Boolean object rather than a primitive, so TRUE means open and FALSE means closed.
 */
package unnamed;

/** Told when a disc navigation session changes; FALSE when it closed. */
public interface StateListener {
    void onStateChanged(Boolean open);
}
