/*
 * get casts target to OptionSelection and returns the RecyclerView of its current page; kind is
 * stored but not read here.
 */
package unnamed;

import java.util.function.Supplier;

// Kind 3: the translation services' page now shown (target: the OptionSelection), for AutoSortController.
public final class PagerCallback implements Supplier {
    public final byte kind;
    public final Object target;

    public PagerCallback(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        return ((OptionSelection) target).current();
    }
}
