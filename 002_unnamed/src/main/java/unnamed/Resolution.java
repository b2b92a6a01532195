/*
 * Immutable width and height pair in which each dimension is either non-negative or -1; UNSET is
 * -1 by -1 and ZERO is 0 by 0.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;

public final class Resolution {

    public static final Resolution UNSET = new Resolution(-1, -1);

    public static final Resolution ZERO = new Resolution(0, 0);

    public final int width;

    public final int height;

    static {
        int bitsPerByte = C.BITS_PER_BYTE;
    }

    public Resolution(int width, int height) {
        // Rejects any other negative value, so new Resolution(-2, 5) fails while new
        // Resolution(-1, 5) is allowed.
        Assertions.checkArgument((width == -1 || width >= 0) && (height == -1 || height >= 0));
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Resolution) {
            Resolution resolution = (Resolution) obj;
            if (this.width == resolution.width && this.height == resolution.height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Width is rotated by 16 bits before the XOR, so 1x2 hashes to 65536 ^ 2 = 65538 and 2x1
        // to 131072 ^ 1 = 131073.
        int i = this.width;
        return this.height ^ ((i << 16) | (i >>> 16));
    }

    @Override
    public final String toString() {
        // A 1920 by 1080 value prints as "1920x1080".
        return this.width + "x" + this.height;
    }
}
