/*
 * Binds one row view and reports taps on it back through the adapter's owner.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Danmaku;

import java.util.List;

// The holder of a loaded danmaku source's row (AdapterNotifier kind 1): its adapter and the row's binding. A click
// hands the source to the dialog (DanmakuHost.onDanmakuSelected).
public final class DanmakuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AdapterNotifier adapter;
    public final ItemBinding binding;

    public DanmakuHolder(AdapterNotifier adapter, ItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // The holder is its own listener, set once when created, so rebinding a recycled row needs
        // no new listener.
        binding.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        // The position is read at click time. NO_POSITION, while the adapter is changing, drops
        // the click; otherwise the owner must be a DanmakuHost and data must hold a Danmaku at
        // that index.
        if (position == RecyclerView.NO_POSITION) return;
        ((DanmakuHost) adapter.owner).onDanmakuSelected((Danmaku) ((List<?>) adapter.data).get(position));
    }
}
