/*
 * Adapts a DigestHasher to the OutputStream interface, so bytes written to the stream go straight
 * into the hasher's MessageDigest. Every write overload first checks that the hasher has not been
 * finished with hash(); once it has, writing fails.
 */
package unnamed;

import java.io.OutputStream;
import java.security.MessageDigest;

public final class HasherOutputStream extends OutputStream {
    public final DigestHasher hasher;

    public HasherOutputStream(DigestHasher hasher) {
        this.hasher = hasher;
    }

    @Override
    public final String toString() {
        return "Funnels.asOutputStream(" + this.hasher + ")";
    }

    @Override
    public final void write(byte[] bytes, int off, int len) {
        DigestHasher hasher = this.hasher;
        // The range off to off+len is checked against the array length before the digest is
        // touched, so a bad range leaves the running hash unchanged.
        Checks.checkPositionIndexes(off, off + len, bytes.length);
        Checks.checkState("Cannot re-use a Hasher after calling hash() on it", !hasher.done);
        ((MessageDigest) hasher.digest).update(bytes, off, len);
    }

    @Override
    public final void write(byte[] bytes) {
        DigestHasher hasher = this.hasher;
        int length = bytes.length;
        Checks.checkState("Cannot re-use a Hasher after calling hash() on it", !hasher.done);
        ((MessageDigest) hasher.digest).update(bytes, 0, length);
    }

    @Override
    public final void write(int b) {
        DigestHasher hasher = this.hasher;
        Checks.checkState("Cannot re-use a Hasher after calling hash() on it", !hasher.done);
        ((MessageDigest) hasher.digest).update((byte) b);
    }
}
