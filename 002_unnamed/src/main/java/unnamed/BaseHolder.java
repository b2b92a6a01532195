/*
 * Gives list adapters a plain RecyclerView.ViewHolder subclass that can be built directly from any
 * row view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// The app's list row holder: a RecyclerView holder over the row's root view.
public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
