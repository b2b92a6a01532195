/*
 * Row holder that keeps the backup row's binding and passes its root view to
 * RecyclerView.ViewHolder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// The holder of a backup file row (AdapterNotifier kind 9).
public final class RestoreHolder extends RecyclerView.ViewHolder {
    public final RestoreRowBinding binding;

    public RestoreHolder(RestoreRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
