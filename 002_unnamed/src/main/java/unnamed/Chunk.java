/*
 * Groups a BoxPayload key, a byte array stored by reference, and long offset and length values;
 * every field is final.
 */
package unnamed;

public final class Chunk {

    public final BoxPayload key;

    public final long length;

    public final long offset;

    public final byte[] data;

    public Chunk(BoxPayload keyFormat, byte[] data, long offset, long length) {
        key = keyFormat;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}
