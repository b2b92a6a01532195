package unnamed;

import android.content.Context;

// A subtitle search row of ItemAdapter; context names the row's service.
public final class SubtitleViewHolder extends BaseHolder {
    public final ItemBinding binding;
    public final Context context;

    public SubtitleViewHolder(ItemAdapter adapter, ItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }
}
