/*
 * Map key built from a byte array and an int tag; two keys are equal when the tags match and the
 * arrays hold the same bytes.
 */
package unnamed;

import java.util.Arrays;

public final class ByteKey {
    public final byte[] bytes;
    public final int tag;

    public ByteKey(byte[] bytes, int tag) {
        this.bytes = UriUtils.copyBytes(bytes);
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteKey)) return false;
        ByteKey other = (ByteKey) obj;
        return other.tag == this.tag && Arrays.equals(this.bytes, other.bytes);
    }

    @Override
    public final int hashCode() {
        // A null array hashes to 0. Otherwise h starts at length+1 and folds the bytes from last
        // to first, multiplying by 257 and XORing each sign-extended byte. For {1} with tag 0:
        // h=2, then 2*257=514, 514^1=515.
        int h = 0;
        byte[] b = this.bytes;
        if (b != null) {
            int n = b.length;
            h = n + 1;
            while (--n >= 0) {
                h *= 257;
                h ^= b[n];
            }
        }
        return this.tag ^ h;
    }
}
