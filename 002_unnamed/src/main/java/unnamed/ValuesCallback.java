/*
 * A callback that receives an array of float values together with a fraction.
 */
package unnamed;

public interface ValuesCallback {

    void onValues(float[] values, float fraction);
}
