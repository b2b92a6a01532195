/*
 * Pairs a list shown before a drill-down with whether it was still loading, so the search can
 * return to it as it was.
 */
package unnamed;

import java.util.List;

/**
 * A list the subtitle search drilled down from, with its paging state.
 */
public final class BackEntry {
    public final List items;
    public final boolean loading;

    public BackEntry(List items, boolean loading) {
        this.items = items;
        this.loading = loading;
    }
}
