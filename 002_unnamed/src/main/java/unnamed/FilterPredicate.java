package unnamed;

import com.tornerix.android.tv.bean.Site;

import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Kind 0 tests a map entry whose value is a collection of strings, kind 7 a site (searchable), kind 22 a
 * subtitle service (takes an episode), kind 27 a local translation service (enabled and configured).
 * Other kinds test one string against the query.
 */
public final class FilterPredicate implements Predicate<Object> {

    public final int kind;
    public final SearchHelper helper;
    public final String query;

    public FilterPredicate(SearchHelper helper, String query, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.query = query;
    }

    public FilterPredicate(byte kind) {
        this(null, null, kind);
    }

    @Override
    public final boolean test(Object arg) {
        String keyword = this.query;
        SearchHelper hlpr = this.helper;
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) arg;
                // Throws NullPointerException for a null helper before the stream runs, even when
                // the collection is empty.
                hlpr.getClass();
                // An empty collection gives false.
                return ((Collection) entry.getValue()).stream().anyMatch(new FilterPredicate(hlpr, keyword, 1));
            case 7:
                return ((Site) arg).isSearchable();
            // Kind 22: a subtitle service that takes an episode (SubtitleSearchDialog).
            case 22:
                return SubtitleSearchDialog.takesEpisode((Sample) arg);
            // Kind 27: a local translation service that is enabled and configured (AutoSortController).
            case 27:
                return ((ServiceEntry) arg).isActive();
            default:
                return hlpr.matches(keyword, (String) arg);
        }
    }
}
