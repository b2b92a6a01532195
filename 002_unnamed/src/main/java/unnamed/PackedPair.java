/*
 * Mutable holder for a kind byte plus start and end indices stored as shorts.
 */
package unnamed;

public final class PackedPair {
    public byte kind;
    public short startIndex;
    public short endIndex;
}
