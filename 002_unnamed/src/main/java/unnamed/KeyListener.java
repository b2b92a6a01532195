/*
 * Moves focus from the search input to the content list when a confirm key or D-pad down is
 * pressed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tornerix.android.tv.ui.custom.PlaybackContentRecyclerView;

// Kind 0: the content panel's search input; enter (or D-pad down) moves focus into the list.
public final class KeyListener implements View.OnKeyListener {
    public final byte kind;
    public final PlaybackPresenter presenter;

    public KeyListener(byte kind, PlaybackPresenter presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events act, so the matching key-up is left unconsumed and each press moves
        // focus once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) return false;
        // requestFocus's result is returned, so the key counts as consumed only if the list
        // actually took focus; otherwise the input handles it as usual.
        return ((PlaybackContentRecyclerView) presenter.binding.contentList).requestFocus();
    }
}
