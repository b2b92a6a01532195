/*
 * Draws an edge as a right-angled triangular point: a path from the left base corner to an apex at
 * the second argument's x, then down to the right base corner. The stored radius is 0.001 smaller
 * than the one passed in.
 */
package unnamed;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class TriangleShape extends EdgeTreatment {
    public final float radius;

    public TriangleShape(float radius) {
        this.radius = radius - 0.001f;
    }

    @Override
    public final void getEdgePath(float pivotX, float startX, float topX, ShapePath shapePath) {
        double sqrtTwo = 1.4142135623730951d;
        double two = 2.0;
        // For a radius of 10, halfBase and height are both about 7.071 and offset is about -4.142.
        // baseY is then about 2.929, so both sides slope at 45 degrees and the base is about
        // 14.142 wide.
        float halfBase = (float) ((((double) this.radius) * sqrtTwo) / two);
        double radiusSquared = Math.pow((double) this.radius, two);
        double halfBaseSquared = Math.pow((double) halfBase, two);
        float height = (float) Math.sqrt(radiusSquared - halfBaseSquared);
        float offset = (float) (-((((double) this.radius) * sqrtTwo) - ((double) this.radius)));
        float baseY = height + offset;

        shapePath.reset(startX - halfBase, baseY, 270.0f, 0.0f);
        shapePath.lineTo(startX, offset);
        shapePath.lineTo(startX + halfBase, baseY);
    }
}
