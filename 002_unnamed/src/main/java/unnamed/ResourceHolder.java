/*
 * Callback for writing the profile: told when an asset is compressed and when a result code
 * arrives.
 */
package unnamed;

import java.io.Serializable;

// Hears how writing the app's profile goes: a compressed asset, or a result code with its data.
public interface ResourceHolder {

    void onCompressed();

    void onResultReceived(int code, Serializable data);
}
