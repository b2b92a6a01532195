/*
 * Holds three mutable short values with no logic of their own.
 */
package unnamed;

public final class ShortTriple {
    public short first;
    public short second;
    public short third;
}
