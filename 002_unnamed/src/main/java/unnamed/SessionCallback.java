/*
 * Single-method listener; SessionObserver calls it, sometimes with null.
 */
package unnamed;

// Hears which player controller a player screen publishes.
public interface SessionCallback {
    void onSession(PlayerController controller);
}
