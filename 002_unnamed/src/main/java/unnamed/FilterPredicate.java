package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Kind 0 tests a map entry whose value is a collection of strings. Other kinds test one string
 * against the query.
 */
public final class FilterPredicate implements Predicate {

    public final int kind;
    public final SearchHelper helper;
    public final String query;

    public FilterPredicate(SearchHelper helper, String query, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.query = query;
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
            default:
                return hlpr.matches(keyword, (String) arg);
        }
    }
}
