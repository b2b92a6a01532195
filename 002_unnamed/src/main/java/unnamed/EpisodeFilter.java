/*
 * A Predicate whose rule is chosen by kind: 0 matches a Parse by name, 1 an Episode whose
 * supported URL resolves to the query, 2 an Episode by exact URL, 3 a string through
 * Util.containOrMatch, 4 and 5 a JsonNode's service or key field, and any other kind a JsonNode
 * holding the query as a key.
 */
package unnamed;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Parse;
import com.github.ralmelia.utils.Util;

import java.util.function.Predicate;

public final class EpisodeFilter implements Predicate {

    public final byte kind;
    public final String query;

    public EpisodeFilter(String query, byte kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final boolean test(Object item) {
        String q = query;
        // The item must have the type its kind expects, or the cast throws ClassCastException.
        switch (kind) {
        case 0:
            return ((Parse) item).getName().equals(q);
        case 1: {
            Episode ep = (Episode) item;
            // resolve runs only on URLs that isSupported accepts, because && stops at a false
            // first operand.
            return UrlUtils.isSupported(ep.getUrl())
                    && UrlUtils.resolve(ep.getUrl()).equals(q);
        }
        case 2:
            return ((Episode) item).getUrl().equals(q);
        case 3:
            return Util.containOrMatch(q, (String) item);
        case 4:
            return ((JsonNode) item).getString("service", "").equals(q);
        case 5:
            return ((JsonNode) item).getString("key", "").equals(q);
        default:
            return ((JsonNode) item).containsKey(q);
        }
    }
}
