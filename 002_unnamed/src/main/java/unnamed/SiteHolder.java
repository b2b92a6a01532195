/*
 * Keeps the row's DialogBinding so the adapter can reach its views when binding; the binding's
 * root becomes the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// A row of SiteAdapter.
public final class SiteHolder extends RecyclerView.ViewHolder {
    public final DialogBinding binding;

    public SiteHolder(DialogBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
