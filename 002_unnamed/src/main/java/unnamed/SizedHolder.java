/*
 * A GridPoint built from x and y, plus a fixed owner and a mutable span.
 */
package unnamed;

public final class SizedHolder extends GridPoint {
    public final SwatchOwner owner;
    public int span;

    public SizedHolder(int x, int y, SwatchOwner owner) {
        super(x, y);
        this.owner = owner;
    }
}
