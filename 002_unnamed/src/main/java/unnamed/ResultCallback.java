package unnamed;

import java.util.ArrayList;

/**
 * Receives a list of results.
 */
public interface ResultCallback {

    /**
     * Called with the list of results.
     *
     * @param items The list of results.
     */
    void onResult(ArrayList items);
}
