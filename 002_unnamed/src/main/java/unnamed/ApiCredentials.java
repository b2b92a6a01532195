/*
 * Value object for a key and an account, compared by content.
 */
package unnamed;

import java.util.Objects;

// A service's key and account.
public final class ApiCredentials {

    public final String key;
    public final String account;

    public ApiCredentials(String key, String account) {
        // Null becomes an empty string, so equals never dereferences null and a null value equals
        // an empty one.
        this.key = key == null ? "" : key;
        this.account = account == null ? "" : account;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ApiCredentials && ((ApiCredentials) obj).key.equals(key) && ((ApiCredentials) obj).account.equals(account);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal credentials collide as HashMap
        // requires.
        return Objects.hash(key, account);
    }
}
