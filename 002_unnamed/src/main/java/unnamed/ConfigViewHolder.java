/*
 * Passes the binding's root to BaseHolder and keeps the binding so code can reach its views.
 */
package unnamed;

// A config row of ItemAdapter over its binding.
public final class ConfigViewHolder extends BaseHolder {
    public final ConfigBinding binding;

    public ConfigViewHolder(ConfigBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
