/*
 * Applies a finished content load to the playback list on the UI side, carrying a snapshot of the
 * request that produced it. When run, it first drops the result if the presenter has moved on.
 * Otherwise it swaps the adapter's items only when they or the query differ, keeps the focused
 * entry at the same screen offset, and updates the message text, action button and retry button.
 * It then consumes the presenter's one-shot flags bound, ready and scheduled, which decide the
 * initial scroll position, the jump to the current item and a deferred scroll action.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.PlaybackContent;
import com.tornerix.android.tv.ui.custom.PlaybackContentRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public final class ContentUpdate implements Runnable {

    public final PlaybackPresenter presenter;
    public final int presenterRequestId;
    public final String snapshotQuery;
    public final SelectionState snapshotRequest;
    public final List contentsToApply;
    public final int errorCodeToApply;
    public final String message;

    public ContentUpdate(PlaybackPresenter presenter, int presenterRequestId, String snapshotQuery, SelectionState snapshotRequest, List contentsToApply, int errorCodeToApply, String message) {
        this.presenter = presenter;
        this.presenterRequestId = presenterRequestId;
        this.snapshotQuery = snapshotQuery;
        this.snapshotRequest = snapshotRequest;
        this.contentsToApply = contentsToApply;
        this.errorCodeToApply = errorCodeToApply;
        this.message = message;
    }

    @Override
    public void run() {
        PlaybackPresenter presenter = this.presenter;
        int requestId = presenterRequestId;
        String query = snapshotQuery;
        SelectionState requestKey = snapshotRequest;
        List<PlaybackContent> contents = contentsToApply;
        int errorCode = errorCodeToApply;
        String message = this.message;
        // The result is stale if a newer request id was issued, if the label at this selection's
        // index no longer equals the query, or if the selection is no longer current. Returning
        // here leaves the adapter and views untouched.
        if (requestId != presenter.requestId || !query.equals(presenter.viewModel.labels[requestKey.index]) || !presenter.isCurrent(requestKey)) return;
        Snapshot latestLoadedState = presenter.viewModel;
        presenter.currentRequest = requestKey;
        ContentAdapter adapter = presenter.adapter;
        PlayerHolder binding = presenter.binding;
        PlaybackContentRecyclerView list = (PlaybackContentRecyclerView) binding.contentList;
        // The focused row is read before the items are replaced, so the same content can be found
        // again in the new list afterwards.
        View focused = list.getFocusedChild();
        PlaybackContent selected = null;
        if (focused != null) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(focused);
            int holderPosition = holder != null ? holder.getAdapterPosition() : RecyclerView.NO_POSITION;
            if (holderPosition >= 0 && holderPosition < adapter.items.size()) {
                selected = (PlaybackContent) adapter.items.get(holderPosition);
            }
        }
        // The offset is measured from inside the top padding, matching what
        // scrollToPositionWithOffset expects, so the restored row lands at the same visual height.
        int focusedTop = focused == null ? 0 : focused.getTop() - list.getPaddingTop();
        // The layout state is saved before any change and is used only as the fallback when the
        // focused item is missing from the new list.
        Parcelable state = presenter.getLayoutManager2().onSaveInstanceState();
        String normalizedQuery = query.trim();
        // An equal list and an equal trimmed query skip the rebuild and the full
        // notifyDataSetChanged, so an identical reload does not redraw every row.
        if (!adapter.items.equals(contents) || !adapter.query.equals(normalizedQuery)) {
            adapter.query = normalizedQuery;
            adapter.items.clear();
            adapter.items.addAll(contents);
            // Longest time format the list needs: hours if any item passes one hour, millis if any is not on a full second
            adapter.timeTemplate = "00:00";
            adapter.allDanmaku = true;
            adapter.activeIndex = RecyclerView.NO_POSITION;
            long maxPosition = 0L;
            boolean hasMillis = false;
            for (int i = 0; i < contents.size(); i++) {
                PlaybackContent item = (PlaybackContent) contents.get(i);
                long position = item.getPosition();
                adapter.allDanmaku &= item.danmaku();
                // Danmaku items never become active, and a later matching index overwrites an
                // earlier one, so the last active regular item wins.
                if (!item.danmaku() && item.isActive(adapter.currentPosition)) adapter.activeIndex = i;
                maxPosition = Math.max(maxPosition, position);
                hasMillis |= !item.danmaku() && position % 1000 != 0;
            }
            // The hour part grows with the largest position, so the template is as wide as the
            // widest time. For example, 7,200,000 gives "2:00:00" and 36,000,000 gives "10:00:00".
            if (maxPosition >= 3600 * 1000) adapter.timeTemplate = (maxPosition / (3600 * 1000)) + ":00:00";
            if (hasMillis) adapter.timeTemplate = adapter.timeTemplate + ".000";
            adapter.notifyDataSetChanged();
        }
        // indexOf relies on equals, so the focused item is found again even if the reload produced
        // a new but equal object.
        int restoredIndex = selected == null ? RecyclerView.NO_POSITION : contents.indexOf(selected);
        if (restoredIndex >= 0) presenter.getLayoutManager2().scrollToPositionWithOffset(restoredIndex, focusedTop);
        else presenter.getLayoutManager2().onRestoreInstanceState(state);
        ((MaterialTextView) binding.messageText).setText(errorCode > 0 && contents.isEmpty() ? ResourceUtil.getString(R.string.content_no_match) : message);
        ((MaterialTextView) binding.messageText).setVisibility(contents.isEmpty() ? View.VISIBLE : View.GONE);
        ((PlaybackContentRecyclerView) binding.contentList).setVisibility(contents.isEmpty() ? View.GONE : View.VISIBLE);
        // errored is set only when the load reported no error code, and only if a track is
        // selected or a refresh is pending.
        presenter.errored = errorCode == 0 && (presenter.isTrackSelected() || presenter.needsRefresh);
        ((MaterialButton) binding.actionButton).setEnabled(errorCode > 0 || presenter.errored);
        presenter.updateRetryButton(latestLoadedState.active[latestLoadedState.tab]);
        // bound is cleared on first use, so only the first applied result after binding resets the
        // scroll to this tab's saved position or to the top. This overrides the restoration done
        // above.
        if (presenter.bound) {
            presenter.bound = false;
            if (latestLoadedState.positions[latestLoadedState.tab] != null) presenter.getLayoutManager2().onRestoreInstanceState(latestLoadedState.positions[latestLoadedState.tab]);
            else presenter.getLayoutManager2().scrollToPositionWithOffset(0, 0);
        }
        PlayerController controller = presenter.getController();
        if (controller != null) adapter.setCurrentPosition(controller.getCurrentPosition());
        // ready is passed through and then cleared, so a forced jump to the current item happens
        // at most once per setting.
        if (presenter.ready || latestLoadedState.active[latestLoadedState.tab]) presenter.scrollToCurrent(presenter.ready);
        presenter.ready = false;
        // Any pending task is cancelled before a new one is stored, which keeps at most one
        // deferred scroll action alive. Nothing is scheduled for an empty list, but the flag is
        // still cleared.
        if (presenter.scheduled && !contents.isEmpty()) {
            presenter.cancelPending();
            presenter.pendingTask = ScrollWatcher.schedule((PlaybackContentRecyclerView) binding.contentList, new ScrollAction(presenter, (byte) 0));
        }
        presenter.scheduled = false;
    }
}
