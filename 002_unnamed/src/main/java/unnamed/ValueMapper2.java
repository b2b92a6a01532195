/*
 * Single-method callback mapping a MapTarget and frame rate to a result.
 */
package unnamed;

public interface ValueMapper2 {

    Object apply(MapTarget map, float frameRate);
}
