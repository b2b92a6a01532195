/*
 * Turns a user drag of the content list into presenter.updateRetryButton(false).
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// Kind 1: the user dragging the content list stops the panel following the current item.
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final byte kind;
    public final PlaybackPresenter presenter;

    public ScrollListener(byte kind, PlaybackPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the start of a drag counts. Scrolls started by code go to SETTLING or IDLE, never
        // DRAGGING, so the panel's own scrolling does not trigger this.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) presenter.updateRetryButton(false);
    }
}
