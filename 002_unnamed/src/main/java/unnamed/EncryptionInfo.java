/*
 * Value object for encryption parameters: a mode byte, an IV array and counts of encrypted and
 * clear blocks, compared by content.
 */
package unnamed;

import java.util.Arrays;

public final class EncryptionInfo {
    public final byte[] iv;
    public final byte mode;
    public final int clearBlocks;
    public final int encryptedBlocks;

    public EncryptionInfo(int i, byte[] bArr, int i2, int i3) {
        // The int is narrowed to a byte, so only its low 8 bits survive: 257 becomes 1.
        this.mode = (byte) i;
        // The array is stored as given, not copied.
        this.iv = bArr;
        this.encryptedBlocks = i2;
        this.clearBlocks = i3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && EncryptionInfo.class == obj.getClass()) {
            EncryptionInfo encryptionInfo = (EncryptionInfo) obj;
            // The IV is compared by content through Arrays.equals, and hashCode uses
            // Arrays.hashCode, so equal objects hash alike.
            return this.mode == encryptionInfo.mode && this.encryptedBlocks == encryptionInfo.encryptedBlocks && this.clearBlocks == encryptionInfo.clearBlocks && Arrays.equals(this.iv, encryptionInfo.iv);
        }
        return false;
    }

    public final int hashCode() {
        return ((((Arrays.hashCode(this.iv) + (this.mode * 31)) * 31) + this.encryptedBlocks) * 31) + this.clearBlocks;
    }
}
