/*
 * Always reports zero items, so the RecyclerView never creates or binds a row; both constructor
 * arguments are discarded.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Filter;

// The values of one filter group (AdapterNotifier kind 4); nothing builds that kind, so it is compile-only.
public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FilterAdapter(FilterHost owner, Filter filter) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This would run only if a row were requested, and a zero item count means none ever is.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
