/*
 * Receives the outcome of a list load: the items on success, or the exception on failure.
 */
package unnamed;

import java.util.List;

public interface ListLoadCallback
{
    void onError(final Exception exception);
    
    void onLoaded(final List items);
}
