/*
 * Chooses a leanback Presenter for each item. An exact-class entry in classPresenters wins;
 * otherwise row presenters registered under ListRow are matched against the class of the presenter
 * that the row's own adapter gives. Matches are memoized in cache by item class and presenter
 * class, and both add methods clear it so later lookups see the new mapping. presenters keeps each
 * registered presenter once, in registration order, for getPresenters.
 */
package unnamed;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import java.util.LinkedHashSet;

public final class PresenterMapSelector extends PresenterSelector {

    public final LinkedHashSet presenters = new LinkedHashSet();
    public final gc cache = new gc(0);
    public final gc classPresenters = new gc(0);
    public final gc rowPresenters = new gc(0);

    public final void addRowPresenter(GridRowPresenter row, Class cls) {
        MapValueFactory factory = new MapValueFactory(9);
        // Gets or creates the inner map stored under ListRow.class. Rows are filed only there, so
        // the lookup in getPresenter finds a map only for items whose class is exactly ListRow.
        gc rowPresenter = (gc) rowPresenters.computeIfAbsent(ListRow.class, factory);
        rowPresenter.put(cls, row);
        presenters.add(row);
        cache.clear();
    }

    public final void addClassPresenter(Class cls, Presenter presenter) {
        classPresenters.put(cls, presenter);
        presenters.add(presenter);
        cache.clear();
    }

    @Override
    public final Presenter getPresenter(Object item) {
        if (item == null) return null;
        Class itemClass = item.getClass();
        Presenter presenter = (Presenter) classPresenters.get(itemClass);
        if (presenter != null) return presenter;

        dr2 rowMap = (gc) rowPresenters.get(itemClass);
        if (rowMap == null || rowMap.isEmpty()) return null;

        dr2 cacheMap = cache;
        // A single registered row presenter is used regardless of the row's own presenter.
        if (rowMap.i == 1) {
            Presenter single = (Presenter) rowMap.j(0);
            Class cls = (Class) rowMap.f(0);
            cacheMap.put(new ClassPair(itemClass, cls), single);
            return single;
        }

        // Past the single-entry case, a ListRow is needed to reach the row's adapter.
        if (!(item instanceof ListRow)) return null;
        ListRow row = (ListRow) item;
        if (row.getAdapter() == null) return null;

        Presenter rowPresenter = row.getAdapter().getPresenter(row);
        if (rowPresenter == null) return null;

        Class cls = rowPresenter.getClass();
        ClassPair pair = new ClassPair(itemClass, cls);
        Presenter cached = (Presenter) cacheMap.get(pair);
        // A cache hit skips the superclass walk below.
        if (cached != null) return cached;

        // Walk up the presenter's class hierarchy looking for a registered match.
        while (cls != null && cls != Object.class) {
            Presenter p = (Presenter) rowMap.get(cls);
            if (p != null) {
                cacheMap.put(pair, p);
                return p;
            }
            cls = cls.getSuperclass();
        }

        // A miss is not cached, so the walk repeats for that pair on every call.
        return null;
    }

    @Override
    public final Presenter[] getPresenters() {
        Presenter[] result = new Presenter[0];
        return (Presenter[]) presenters.toArray(result);
    }
}
