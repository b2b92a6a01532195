/*
 * Immutable row/column pair compared by value, for use as a map or set key.
 */
package unnamed;

public class GridPoint {
    public final int row;
    public final int column;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GridPoint)) return false;
        GridPoint other = (GridPoint) obj;
        return this.row == other.row && this.column == other.column;
    }

    @Override
    public final int hashCode() {
        // XOR lets swapped pairs share a hash, e.g. (1,2) and (2,1) both give 3; equals still
        // tells them apart.
        return this.column ^ this.row;
    }

    @Override
    public final String toString() {
        // Example: row 3, column 5 prints as "3(5)".
        return new StringBuilder().append(this.row).append("(").append(this.column).append(')').toString();
    }

    public GridPoint(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
