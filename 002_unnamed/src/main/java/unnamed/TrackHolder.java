/*
 * The click listener is set once in the constructor, and the position is read at click time so it
 * matches the adapter's current data.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

// The holder of a track row (AdapterNotifier kind 10): its adapter and the row's binding. A click shows the row's
// track (SubtitleDialogFragment.onTrackSelected).
public final class TrackHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AdapterNotifier adapter;
    public final ConfigItemBinding binding;

    public TrackHolder(AdapterNotifier adapter, ConfigItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        binding.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        // NO_POSITION comes while the row is being removed or not yet laid out; the click is then
        // ignored.
        if (position == RecyclerView.NO_POSITION) return;
        ((SubtitleDialogFragment) adapter.owner).onTrackSelected((TrackItem) ((List<?>) adapter.data).get(position));
    }
}
