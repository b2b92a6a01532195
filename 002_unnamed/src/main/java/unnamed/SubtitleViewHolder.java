/*
 * Keeps the binding and the root's context, and wires one click listener when it is built.
 */
package unnamed;

import android.content.Context;

import com.tornerix.android.tv.bean.SubtitleSearchItem;

import java.util.ArrayList;

// A subtitle search row of ItemAdapter; context names the row's service, a click hands the row's item to the search.
public final class SubtitleViewHolder extends BaseHolder {
    public final ItemBinding binding;
    public final Context context;

    public SubtitleViewHolder(ItemAdapter adapter, ItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
        // The position is read at click time, not bind time, so a row that moved still hands over
        // its current item. The casts take the adapter's callback to be the search dialog and its
        // items to be an ArrayList.
        binding.getRoot().setOnClickListener(v -> ((SubtitleSearchDialog) adapter.callback).onItemClick((SubtitleSearchItem) ((ArrayList) adapter.items).get(getBindingAdapterPosition())));
    }
}
