/*
 * Keeps a chapter row's binding and its adapter together, and gives the binding's root to
 * RecyclerView as the row view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// The holder of a chapter row (AdapterNotifier kind 0): its adapter and the row's binding.
public final class ChapterHolder extends RecyclerView.ViewHolder {
    public final AdapterNotifier adapter;
    public final ItemBinding binding;

    public ChapterHolder(AdapterNotifier adapter, ItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
