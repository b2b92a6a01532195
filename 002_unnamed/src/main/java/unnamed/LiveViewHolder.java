/*
 * Keeps the row's DialogBinding so the adapter can fill its views; the root view goes to
 * BaseHolder.
 */
package unnamed;

// A live row of ItemAdapter over its binding.
public final class LiveViewHolder extends BaseHolder {
    public final DialogBinding binding;

    public LiveViewHolder(DialogBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
