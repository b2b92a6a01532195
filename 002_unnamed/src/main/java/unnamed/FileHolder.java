/*
 * Keeps a file row's binding; its root view becomes the holder's item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// The holder of a file row (AdapterNotifier kind 3).
public final class FileHolder extends RecyclerView.ViewHolder {
    public final ConfigItemBinding binding;

    public FileHolder(ConfigItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
