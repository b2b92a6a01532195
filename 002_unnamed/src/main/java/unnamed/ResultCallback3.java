/*
 * Callback that receives either a result object or an exception.
 */
package unnamed;

public interface ResultCallback3 {
    void onError(Exception exc);

    void onSuccess(Object obj);
}
