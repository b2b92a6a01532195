/*
 * Holds two ResultPoints on one row y, at startX and at endX, together with an int array and a
 * key. Equality and the hash use only the key, so two results with the same key match even if
 * their points differ.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class PointPairResult {
    public final ResultPoint[] points;
    public final int[] data;
    public final int key;

    public PointPairResult(final int key, final int startX, final int endX, final int y, final int[] data) {
        this.data = data;
        this.key = key;
        this.points = new ResultPoint[] { new ResultPoint((float)startX, (float)y), new ResultPoint((float)endX, (float)y) };
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof PointPairResult)) {
            return false;
        }
        return this.key == ((PointPairResult)o).key;
    }

    @Override
    public final int hashCode() {
        return this.key;
    }
}
