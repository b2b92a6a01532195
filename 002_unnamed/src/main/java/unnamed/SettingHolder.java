/*
 * Keeps an ItemBinding and gives its root view to the BaseHolder constructor.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingHolder extends BaseHolder {

    public final ItemBinding binding;

    public SettingHolder(ItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
