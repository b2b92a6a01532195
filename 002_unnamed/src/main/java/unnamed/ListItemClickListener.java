/*
 * Item-click handler for a dialog's multi-choice list. It copies the list's checked state for the
 * clicked position into AlertParams.checkedItems, then reports the position and state to
 * recycleListener with the wrapped dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams holder;
    public final AlertController$RecycleListView listView;
    public final DialogWrapper dialog;

    public ListItemClickListener(AlertParams alertParams, AlertController$RecycleListView listView, DialogWrapper dialogWrapper) {
        this.holder = alertParams;
        this.listView = listView;
        this.dialog = dialogWrapper;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AlertParams alertParams = this.holder;
        boolean[] checkedItems = alertParams.checkedItems;
        AbsListView absListView = this.listView;
        // Skipped when no checked array is set; otherwise position i must lie inside the array or
        // the write throws. The array is updated before the callback, so the listener sees the new
        // state.
        if (checkedItems != null) {
            checkedItems[i] = absListView.isItemChecked(i);
        }
        alertParams.recycleListener.onClick(this.dialog.dialog, i, absListView.isItemChecked(i));
    }
}
