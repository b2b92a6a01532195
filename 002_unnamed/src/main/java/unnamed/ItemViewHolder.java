/*
 * Holds a HolderBinding and hands its root view to the superclass constructor.
 */
package unnamed;

public final class ItemViewHolder extends androidx.recyclerview.widget.q {

    public final HolderBinding binding;

    public ItemViewHolder(HolderBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
