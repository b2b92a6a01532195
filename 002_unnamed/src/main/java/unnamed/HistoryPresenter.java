/*
 * A Leanback presenter whose cards all share one HistoryState, so a single edit flag governs every
 * card's clicks and colours.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.tornerix.android.tv.bean.History;

/**
 * The home screen's history cards: the video's name. A long click enters edit mode (cards turn
 * red), where a click removes that one video and a second long click clears the row
 * (LongClickHandler); otherwise a click opens the video.
 */
public final class HistoryPresenter extends Presenter {

    public final HistoryState state;

    public HistoryPresenter(HistoryState state) {
        this.state = state;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // Fixed cards 160 by 64 dp, focusable for both the D-pad and touch.
        view.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtil.dpToPx(160), ResourceUtil.dpToPx(64)));
        view.setGravity(Gravity.CENTER);
        view.setMaxLines(2);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The long-click handler needs only the shared state, so it is set once per view. The
        // click captures the bound History, so it is set again at every bind.
        view.setOnLongClickListener(new LongClickHandler(state, 0));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        History history = (History) item;
        TextView view = (TextView) holder.view;
        view.setText(history.getVodName());
        // The colour is picked at bind time, so a change to editing shows only on cards that are
        // bound again: opaque red while editing, translucent black otherwise.
        view.setBackgroundColor(state.editing ? 0xFFB00020 : 0x66000000);
        view.setOnClickListener(v -> {
            if (!state.editing) {
                state.activity.onHistoryClick(history);
                return;
            }
            // In edit mode the stored entry is deleted first, then the card is removed from the
            // row.
            history.delete();
            state.activity.historyAdapter.remove(history);
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // Cleared so a recycled view cannot act on the History it showed before.
        holder.view.setOnClickListener(null);
    }
}
