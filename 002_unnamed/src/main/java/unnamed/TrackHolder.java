package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// The holder of a track row (AdapterNotifier kind 10): its adapter and the row's binding.
public final class TrackHolder extends RecyclerView.ViewHolder {
    public final AdapterNotifier adapter;
    public final ConfigItemBinding binding;

    public TrackHolder(AdapterNotifier adapter, ConfigItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
