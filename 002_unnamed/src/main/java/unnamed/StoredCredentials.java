/*
 * An immutable pair fixed at construction; nothing here checks either value for null.
 */
package unnamed;

// Credentials kept by the app (a slot of the credential store or a service's defaults).
public final class StoredCredentials {

    public final String key;
    public final String account;

    public StoredCredentials(String key, String account) {
        this.key = key;
        this.account = account;
    }
}
