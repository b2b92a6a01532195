/*
 * Keeps a row's view binding and its adapter with the ViewHolder. The binding's root becomes the
 * holder's item view, so each binding belongs to one holder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// The holder of an edition row (AdapterNotifier kind 2): its adapter and the row's binding.
public final class EditionHolder extends RecyclerView.ViewHolder {
    public final AdapterNotifier adapter;
    public final ItemBinding binding;

    public EditionHolder(AdapterNotifier adapter, ItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
