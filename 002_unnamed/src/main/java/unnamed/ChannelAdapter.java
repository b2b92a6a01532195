/*
 * Shows one list of the live menu as plain text rows built in code, with one adapter per kind.
 * setItems and setSelected replace the data and redraw every row. A row click goes to
 * LiveActivity.onItemClick with the adapter's kind and the item. Only channel rows get a
 * long-click handler.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.EpgData;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The live menu's lists, by kind: 0 groups, 1 channels, 2 the channel's guide. A click goes to
 * the screen; a long press on a channel goes to listener.onChannelLongClick.
 */
public final class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.Holder> {

    public final int kind;
    public final LiveActivity listener;
    /**
     * Starts empty so getItemCount works before the first setItems. setItems keeps the list it is
     * given rather than a copy.
     */
    public List<?> items = new ArrayList<>();
    /**
     * The highlighted group or channel, matched by identity. Guide rows ignore it and use their
     * own flag.
     */
    public Object selected;

    public ChannelAdapter(LiveActivity listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    public void setItems(List<?> items) {
        this.items = items;
        // notifyDataSetChanged rebinds every row, which is needed because the new list may differ
        // in length.
        notifyDataSetChanged();
    }

    public void setSelected(Object selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        MaterialTextView view = new MaterialTextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gives every side 12 dp of padding.
        int padding = ResourceUtil.dp(parent.getContext(), 12);
        view.setPadding(padding, padding, padding, padding);
        // Rows must be focusable to be reachable with D-pad navigation.
        view.setFocusable(true);
        view.setTextColor(0xFFFFFFFF);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        MaterialTextView view = (MaterialTextView) holder.itemView;
        // The kind decides the cast: kind 0 expects Group items, kind 1 Channel items, and any
        // other kind EpgData. A list of the wrong type throws ClassCastException.
        if (kind == 0) view.setText(((Group) item).getName());
        else if (kind == 1) view.setText(((Channel) item).getShow());
        else view.setText(((EpgData) item).getText());
        // Guide rows take their highlight from EpgData.isSelected. Groups and channels are
        // highlighted only when they are the very object held in selected, so an equal but
        // separate Channel instance stays unhighlighted.
        boolean on = kind == 2 ? ((EpgData) item).isSelected() : item == selected;
        view.setSelected(on);
        // A colour of 0 leaves the background transparent when the row is not highlighted.
        view.setBackgroundColor(on ? 0x663F51B5 : 0);
        view.setOnClickListener(v -> listener.onItemClick(kind, item));
        // Only channel rows get the long-click dispatcher. Every other kind sets it to null.
        view.setOnLongClickListener(kind == 1 ? new LongClickDispatcher(this, item, (byte) 0) : null);
    }

    /**
     * A bare holder. All binding happens in onBindViewHolder through itemView.
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        Holder(View view) {
            super(view);
        }
    }
}
