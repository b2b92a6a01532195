/*
 * Long-click handler with two modes that switch a list into edit mode. Mode 0 acts on the home
 * screen's history row, using its HistoryState target. Every other mode casts its target to
 * EditableAdapter and marks its host's list adapter as editing. Both always consume the click.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.ui.activity.HomeActivity;

public final class LongClickHandler
implements View.OnLongClickListener {

    public final int mode;
    public final Object target;

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0: {
                // Second long click clears the history row, the first one enters edit mode.
                HomeActivity activity = ((HistoryState) this.target).activity;
                if (activity.historyState.editing) {
                    ArrayObjectAdapter adapter = activity.homeAdapter;
                    // Removes the one item right after the entry found for R.string.home_history
                    // in the home adapter.
                    adapter.removeItems(adapter.indexOf(R.string.home_history) + 1, 1);
                    // Deletes the stored history for the current config's id.
                    History.delete(Settings.instance.getConfig().getId());
                    // Turning edit mode off means the next long click enters edit mode again
                    // instead of deleting.
                    activity.historyState.editing = false;
                    activity.historyAdapter.clear();
                } else {
                    activity.historyState.editing = true;
                    // Rebinds every history item so each one redraws in its edit state.
                    activity.historyAdapter.notifyArrayItemRangeChanged(0, activity.historyAdapter.size());
                }
                return true;
            }
            default: {
                EditableAdapter adapter = ((EditableAdapter) this.target).host.listAdapter;
                // Sets the flag before notifying, so the rebound items already see editing as
                // true.
                adapter.editing = true;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                return true;
            }
        }
    }

    public LongClickHandler(Object object, int n) {
        this.mode = n;
        this.target = object;
    }

}
