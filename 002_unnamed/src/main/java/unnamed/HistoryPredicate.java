/*
 * Matches episodes whose URL exactly equals the history's saved episode URL. Items must be
 * Episodes, since test casts each one.
 */
package unnamed;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.History;

import java.util.function.Predicate;

// Kind 1: the episode the history was left at (by URL).
public final class HistoryPredicate implements Predicate<Object> {

    public final History history;
    public final byte kind;

    public HistoryPredicate(History history, byte kind) {
        this.history = history;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return ((Episode) item).getUrl().equals(history.getEpisodeUrl());
    }
}
