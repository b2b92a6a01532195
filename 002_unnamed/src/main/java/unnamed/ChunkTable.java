/*
 * Immutable record of a sample count and three parallel int arrays of offsets, sizes and
 * timestamps. The arrays are stored by reference, not copied.
 */
package unnamed;

public final class ChunkTable {

    public final int sampleCount;
    public final int[] offsets;
    public final int[] sizes;
    public final int[] timestamps;

    public ChunkTable(int sampleCount, int[] offsets, int[] sizes, int[] timestamps) {
        this.sampleCount = sampleCount;
        this.offsets = offsets;
        this.sizes = sizes;
        this.timestamps = timestamps;
    }
}
