/*
 * A one-method listener for changes to the settings' stored data.
 */
package unnamed;

// Told when the settings' stored data changed; false means the shown values should be read again.
public interface ChangeCallback {
    void onChange(boolean uri);
}
