/*
 * A scroll listener that drives paging through the SearchListener, passing the next page number as
 * the query string. The loading and endReached flags, also cleared or set by FragmentObserver,
 * decide when it may ask.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Pages a list: when its last row shows, the listener is asked for the page after the current one.
public final class GridSpacingDecoration extends RecyclerView.OnScrollListener {

    public final SearchListener listener;
    public int page = 1;
    public boolean loading;
    public boolean endReached;

    public GridSpacingDecoration(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (loading || endReached) return;
        // The cast also holds for GridLayoutManager, which extends LinearLayoutManager; any other
        // manager throws.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        if (count == 0 || manager.findLastVisibleItemPosition() < count - 1) return;
        // Set before asking, so scroll events during the call cannot request twice. For example,
        // on page 1 it asks for "2"; page becomes 2 only if the listener accepts, and otherwise
        // loading is reset so it can ask again.
        loading = true;
        if (listener.onQueryTextSubmit(String.valueOf(page + 1))) page++;
        else loading = false;
    }
}
