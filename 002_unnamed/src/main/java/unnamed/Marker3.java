/*
 * Holds a fixed start and reversed flag, plus a count that can change later.
 */
package unnamed;

public final class Marker3 {
    public final boolean reversed;
    public final int start;
    public int count;

    public Marker3(int start, int count, boolean reversed) {
        this.start = start;
        this.count = count;
        this.reversed = reversed;
    }
}
