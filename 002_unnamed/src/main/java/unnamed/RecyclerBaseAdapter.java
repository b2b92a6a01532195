/*
 * Keeps the rows in a public ArrayList and pairs each change with the narrowest RecyclerView
 * notice. add and addAll report rows inserted at the end, while clear redraws everything;
 * getItemCount and getItem read the same list.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

// A RecyclerView adapter over a list of items; add/addAll/clear redraw the rows they change.
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<BaseHolder> {

    public final List<Object> items = new ArrayList<>();

    public Object getItem(int position) {
        return items.get(position);
    }

    public void add(Object item) {
        items.add(item);
        // After the add, the new row's index is size - 1: a list of 3 becomes 4 and position 3 is
        // reported.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(List<?> list) {
        // The start index is taken before appending: with 5 rows and 2 new items, it reports 2
        // rows inserted at 5.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
