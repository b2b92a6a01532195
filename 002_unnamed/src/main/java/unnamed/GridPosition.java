/*
 * Immutable pair of integer x and y coordinates.
 */
package unnamed;

public final class GridPosition {
    public final int x;
    public final int y;

    public GridPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
