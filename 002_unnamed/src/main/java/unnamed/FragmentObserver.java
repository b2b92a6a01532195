/*
 * Turns observed search results into list updates for a CollectFragment. One instance is observed
 * per kind, and each onChanged does one thing: it grows the site list and the all entry, appends a
 * page to the selected site, or shows an error. State is shared through the fragment's two
 * adapters and its paging listener, whose loading flag kinds 1 and 2 clear so paging can resume.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.tornerix.android.tv.bean.Collect;
import com.tornerix.android.tv.bean.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's observers: 0 a site's first page (a new site entry, and its videos added to
 * "all"), 1 a further page of the selected site, 2 a failed search's message.
 */
public final class FragmentObserver implements Observer<Object> {

    public final CollectFragment fragment;
    public final byte kind;
    private List<Object> submitted;

    public FragmentObserver(CollectFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // A null value does nothing for every kind and leaves the paging flags as they were.
        if (value == null) return;
        GridSpacingDecoration paging = fragment.gridSpacing;
        switch (kind) {
            case 0: {
                Result result = (Result) value;
                if (result.getList().isEmpty()) return;
                // The list last submitted: the adapter's current list lags until its diff is done, so sites that answer
                // together would each start from it and drop the one before.
                List<Object> items = new ArrayList<>(submitted != null ? submitted : fragment.siteAdapter.getCurrentList());
                items.add(new Collect(result.getList().get(0).getSite(), result.getList()));
                fragment.siteAdapter.submitList(submitted = items);
                // The first entry is taken as the all entry. Each site's videos are appended to it
                // as well, and the grid is refreshed only when all is the selected entry.
                Collect all = (Collect) items.get(0);
                all.getList().addAll(result.getList());
                // A fresh copy is submitted, so the adapter never holds the list that later
                // results are appended to.
                if (all.isSelected()) fragment.resultAdapter.submitList(new ArrayList<>(all.getList()));
                break;
            }
            case 1: {
                Result result = (Result) value;
                // Cleared first so the scroll listener may ask for another page. An empty page
                // instead marks the end, which stops any further requests.
                paging.loading = false;
                if (result.getList().isEmpty()) {
                    paging.endReached = true;
                    return;
                }
                // Reads the adapter's current list, not submitted. Each selected entry gets the
                // page appended, and the grid shows a copy of that entry's whole list.
                for (Object entry : fragment.siteAdapter.getCurrentList()) {
                    Collect item = (Collect) entry;
                    if (!item.isSelected()) continue;
                    item.getList().addAll(result.getList());
                    fragment.resultAdapter.submitList(new ArrayList<>(item.getList()));
                }
                break;
            }
            default:
                // Any other kind, 2 included, takes the value as a message string. Clearing
                // loading lets paging ask again after the failure.
                paging.loading = false;
                Notify.show((String) value);
                break;
        }
    }
}
