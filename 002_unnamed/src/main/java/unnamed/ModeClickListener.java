/*
 * A click handler that casts its target to PlaybackButtonsView and opens that view's selection
 * dialog.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;

// Kind 11: the mode button of the playback buttons row opens the script manager on its list.
public final class ModeClickListener implements View.OnClickListener {

    public final byte kind;
    public final Object target;

    public ModeClickListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be a PlaybackButtonsView, or the cast throws when the button is clicked.
     */
    @Override
    public void onClick(View view) {
        ((PlaybackButtonsView) target).showSelectionDialog(null);
    }
}
