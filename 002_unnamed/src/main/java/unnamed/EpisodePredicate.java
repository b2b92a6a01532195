/*
 * Tests whether an item is a selected Episode. Kind is stored but not read, and every item passed
 * in must be an Episode.
 */
package unnamed;

import com.tornerix.android.tv.bean.Episode;

import java.util.function.Predicate;

// Kind 5: the episode a result selected among the ones it resolves into.
public final class EpisodePredicate implements Predicate<Object> {

    public final byte kind;

    public EpisodePredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return ((Episode) item).isSelected();
    }
}
