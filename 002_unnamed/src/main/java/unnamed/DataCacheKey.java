/*
 * Combines a source key and a signature into one composite cache key. Equality, hashing and digest
 * input all depend on both parts.
 */
package unnamed;

import java.security.MessageDigest;

public final class DataCacheKey implements ra1 {

    public final ra1 signature;
    public final ra1 sourceKey;

    public DataCacheKey(ra1 sourceKey, ra1 signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public final void b(MessageDigest messageDigest) {
        // The source key is written before the signature, so swapping the two parts changes the
        // digest.
        sourceKey.b(messageDigest);
        signature.b(messageDigest);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof DataCacheKey) {
            DataCacheKey dataCacheKey = (DataCacheKey) obj;
            if (sourceKey.equals(dataCacheKey.sourceKey)
                    && signature.equals(dataCacheKey.signature)) {
                    return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, a source hash of 2 and a signature hash of 5 give 2*31+5 = 67.
        return signature.hashCode() + (sourceKey.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DataCacheKey{sourceKey=" + sourceKey + ", signature=" + signature + "}";
    }
}
