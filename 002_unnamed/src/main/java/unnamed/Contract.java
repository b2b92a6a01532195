/*
 * Adds a kind tag to the OpenDocument contract, which opens the system document picker for the
 * MIME types given at launch.
 */
package unnamed;

import androidx.activity.result.contract.ActivityResultContracts;

// A document picker contract; kind 2 opens one document of the given MIME types.
public final class Contract extends ActivityResultContracts.OpenDocument {
    public final byte kind;

    public Contract(byte kind) {
        this.kind = kind;
    }
}
