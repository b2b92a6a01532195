package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// The holder of a loaded danmaku source's row (AdapterNotifier kind 1): its adapter and the row's binding.
public final class DanmakuHolder extends RecyclerView.ViewHolder {
    public final AdapterNotifier adapter;
    public final ItemBinding binding;

    public DanmakuHolder(AdapterNotifier adapter, ItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
