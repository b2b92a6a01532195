package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ViewHolder} that keeps the binding of its item view.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ItemBinding binding;

    public BindingViewHolder(ItemBinding binding) {
        // The binding's root becomes the item view; a null binding throws NullPointerException
        // here.
        super(binding.root);

        this.binding = binding;
    }
}
