/*
 * Binds a recycler to an AdapterNotifier and shows or hides it from the current result. update
 * shows the row only when a result is set and its URL is multi, passes a non-null result to the
 * adapter, and redraws all rows.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Result;

// The VOD screen's quality row: shown when the result holds several addresses, one row each (AdapterNotifier kind
// 7, the chosen one selected); a row's click plays that address from the position (ButtonClickListener kind 1).
public final class ResultPanel {

    public final RecyclerView view;
    public final AdapterNotifier adapter;
    public Result result;

    public ResultPanel(RecyclerView view, AdapterNotifier adapter) {
        this.view = view;
        this.adapter = adapter;
        view.setAdapter(adapter);
    }

    public void update() {
        boolean multi = result != null && result.getUrl().isMulti();
        view.setVisibility(multi ? View.VISIBLE : View.GONE);
        // A null result hides the row but leaves the adapter's old data in place.
        if (result != null) adapter.data = result;
        adapter.notifyDataSetChanged();
    }
}
