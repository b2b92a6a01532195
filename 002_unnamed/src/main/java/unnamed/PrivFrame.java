/*
 * Holds an ID3 PRIV frame, an owner string plus raw private bytes, with equality and hashing by
 * value.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class PrivFrame extends Id3Frame {

    public final String owner;
    public final byte[] data;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Requires exactly this class, then compares data by content rather than by array
        // identity.
        if (obj == null || PrivFrame.class != obj.getClass())
            return false;
        PrivFrame other = (PrivFrame) obj;
        return this.owner.equals(other.owner) && Arrays.equals(this.data, other.data);
    }

    @Override
    public int hashCode() {
        // Mixes the content hash of data with the owner's hash, so frames that are equal under
        // equals always hash alike.
        return Arrays.hashCode(this.data) + StringPadder.combineHash(527, 31, this.owner);
    }

    @Override
    public String toString() {
        return this.id + ": owner=" + this.owner;
    }
}
