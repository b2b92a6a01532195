/*
 * Function that gives an int from two objects.
 */
package unnamed;

public interface PairIntFunction {
    int compare(Object first, Object second);
}
