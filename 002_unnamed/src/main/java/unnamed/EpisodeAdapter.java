/*
 * Shows a horizontal row of flags or episodes. The constructor installs a horizontal layout and
 * attaches itself to the given view. setItems replaces the whole list and redraws it. Each bound
 * row shows the item's label, mirrors its selected state and hands the item to onClick when
 * clicked.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A row of the VOD screen's flags or episodes (Flag or Episode items): each is a focusable text,
 * the selected one is marked, and a click hands the item on.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.Holder> {

    /**
     * A raw list holding Flag and Episode objects together. setItems adds the caller's elements
     * into it, so later changes to the caller's list do not show here.
     */
    public final List items = new ArrayList<>();
    public final Consumer<Object> onClick;

    public EpisodeAdapter(RecyclerView view, Consumer<Object> onClick) {
        this.onClick = onClick;
        view.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        view.setAdapter(this);
    }

    public void setItems(List list) {
        items.clear();
        items.addAll(list);
        // notifyDataSetChanged rebinds every row, because the old and new lists are never
        // compared.
        notifyDataSetChanged();
    }

    // The index of the selected item, -1 for none.
    public int getPosition() {
        // If several items are marked, the first selected one wins.
        for (int i = 0; i < items.size(); i++) if (isSelected(items.get(i))) return i;
        return -1;
    }

    private static boolean isSelected(Object item) {
        // Anything that is not a Flag is cast to Episode, so the list may hold only these two
        // types.
        return item instanceof Flag ? ((Flag) item).isSelected() : ((Episode) item).isSelected();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Each row is made focusable so that key navigation can land on it.
        view.setFocusable(true);
        // setPadding takes raw pixels, so the padding does not scale with screen density.
        view.setPadding(24, 12, 24, 12);
        view.setTextColor(0xFFFFFFFF);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item instanceof Flag ? ((Flag) item).getFlag() : ((Episode) item).getName());
        view.setSelected(isSelected(item));
        // Both selected and activated follow the item, so either state can drive the row's look.
        view.setActivated(isSelected(item));
        // The listener captures the bound item rather than its position, so a click hands on
        // exactly what this row shows.
        view.setOnClickListener(v -> onClick.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
