/*
 * Wraps a raw int array and copies its first two entries into named fields, so the array must hold
 * at least two ints.
 */
package unnamed;

/** DVD stream metadata of one discontinuity: 108 ints, the discontinuity id first, then the stream id. */
public final class DvdStreamInfo {
    public final int[] raw;
    public final int discontinuityId;
    public final int streamId;

    public DvdStreamInfo(int[] raw) {
        // The array is kept as given, so later writes to it show through raw but not through the
        // two copied fields.
        this.raw = raw;
        this.discontinuityId = raw[0];
        this.streamId = raw[1];
    }
}
