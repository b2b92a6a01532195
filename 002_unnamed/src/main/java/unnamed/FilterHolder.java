/*
 * Keeps the inflated binding next to the RecyclerView holder, whose item view is that binding's
 * root, so row code reaches the row's views through one field.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// The holder of a filter row, a list of its values (AdapterNotifier kind 4).
public final class FilterHolder extends RecyclerView.ViewHolder {
    public final DialogMpvConfBinding binding;

    public FilterHolder(DialogMpvConfBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
