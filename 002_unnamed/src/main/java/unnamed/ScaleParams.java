/*
 * Pairs a float array, kept by reference, with the x and y scales read from a ScaleSource at
 * construction.
 */
package unnamed;

public final class ScaleParams {
    public final float[] values;
    public final float scaleX;
    public final float scaleY;

    public ScaleParams(ScaleSource transform, float[] values) {
        this.values = values;
        this.scaleX = transform.scaleX;
        this.scaleY = transform.scaleY;
    }
}
