/*
 * Reads one credential slot from preferences on every call, with nothing cached; slot 2, for
 * example, reads "credential_2_key" and "credential_2_account". get() hands out one shared
 * instance.
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

// The app's stored credentials, by slot ("credential_<slot>_key", "credential_<slot>_account").
public final class CredentialStore {

    private static final CredentialStore instance = new CredentialStore();

    public static CredentialStore get() {
        return instance;
    }

    public StoredCredentials getCredentials(int slot) {
        return new StoredCredentials(Prefers.getString("credential_" + slot + "_key"), Prefers.getString("credential_" + slot + "_account"));
    }
}
