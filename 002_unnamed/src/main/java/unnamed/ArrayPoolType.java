package unnamed;

/**
 * Type wrapper for the two pool types: byte[] and int[]. Branches on construction (tag=0 -> byte, else -> int).
 */
public final class ArrayPoolType {
    public final byte kind;

    /**
     * @param kind 0 = byte pool, any non-zero value = int pool
     */
    public ArrayPoolType(byte kind) {
        this.kind = kind;
    }

    /**
     * @return human-readable pool name
     */
    public final String getName() {
        return kind == 0 ? "ByteArrayPool" : "IntegerArrayPool";
    }

    /**
     * Returns the length of the given array, choosing the correct cast based on pool type.
     *
     * @param arr a byte[] or int[] array
     * @return array length
     */
    public final int lengthOf(Object arr) {
        // The cast throws ClassCastException if arr does not match kind, e.g. an int[] passed to a
        // kind-0 pool.
        return kind == 0 ? ((byte[]) arr).length : ((int[]) arr).length;
    }

    /**
     * @return element size in bytes (1 for byte, 4 for int)
     */
    public final int getElementSize() {
        // Multiply by lengthOf to get a size in bytes: 10 ints give 40.
        return kind == 0 ? 1 : 4;
    }
}
