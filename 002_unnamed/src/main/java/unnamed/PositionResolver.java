/*
 * Chooses the position a play starts at.
 */
package unnamed;

import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Result;

// Where a play starts when the request names no position: the result's position, else the history's.
public final class PositionResolver {

    private PositionResolver() {
    }

    public static long resolve(History history, Result result, long position) {
        // A result that has its own position wins. Otherwise the given position is returned
        // unchanged; the history is not consulted here.
        return result != null && result.hasPosition() ? result.getPosition() : position;
    }
}
