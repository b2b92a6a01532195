/*
 * Observes the engine mode and keeps the playback buttons row in step with it.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;

// Kind 11: the playback buttons row follows the engine mode: hidden while no engine plays, then rebuilt.
public final class ButtonListener implements Observer<Integer> {

    public final byte kind;
    public final PlaybackButtonsView view;

    public ButtonListener(byte kind, PlaybackButtonsView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onChanged(Integer mode) {
        // The mode is stored before the rebuild, so rebuildButtons works from the new mode.
        view.mode = mode;
        // Any negative mode, such as the -1 that ButtonSource starts with, hides the row. A mode
        // of 0 or above shows it.
        view.setVisibility(mode < 0 ? View.GONE : View.VISIBLE);
        view.rebuildButtons();
    }
}
