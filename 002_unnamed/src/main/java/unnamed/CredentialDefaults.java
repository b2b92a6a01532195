/*
 * Builds StoredCredentials for a service from two preferences keyed by the enum name, e.g. a
 * constant X reads "X_key" and "X_account".
 */
package unnamed;

import com.github.ralmelia.utils.Prefers;

// A service's default credentials ("<service>_key", "<service>_account").
public final class CredentialDefaults {

    private CredentialDefaults() {
    }

    public static StoredCredentials forService(ServiceType type) {
        String name = type.name();
        return new StoredCredentials(Prefers.getString(name + "_key"), Prefers.getString(name + "_account"));
    }
}
