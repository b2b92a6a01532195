/*
 * Watches every focus change in the window's view tree. It reacts only when focus enters the
 * presenter's content list from outside it, and then calls updateRetryButton(false) on the
 * presenter.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.tornerix.android.tv.ui.custom.PlaybackContentRecyclerView;

// Focus moving into the content list means the user browses it: the panel stops following the current item.
public final class FocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final PlaybackPresenter presenter;

    public FocusListener(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        View list = (PlaybackContentRecyclerView) presenter.binding.contentList;
        // Both checks use getParent, so only the list's direct children count. Moving between
        // rows, or a move where focus was already in the list, causes no call.
        if (newFocus != null && newFocus.getParent() == list && (oldFocus == null || oldFocus.getParent() != list)) presenter.updateRetryButton(false);
    }
}
