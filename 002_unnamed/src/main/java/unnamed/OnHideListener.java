/*
 * A callback with no argument and no result; what it does is up to the implementer.
 */
package unnamed;

// Hears that a hint overlay went away.
public interface OnHideListener {
    void run();
}
