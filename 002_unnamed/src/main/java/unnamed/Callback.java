/*
 * Single-method interface that delivers a result as an untyped Object.
 */
package unnamed;

public interface Callback {

    void onResult(Object res);

}
