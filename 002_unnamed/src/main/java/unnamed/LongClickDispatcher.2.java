package unnamed;

import android.view.View;

import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;

/**
 * The rest of LongClickDispatcher: its case 2 (a script button view's long click), which moves
 * back into LongClickDispatcher.java when a PlaybackButtonsView with flags/setState and
 * ButtonState builds.
 */
public final class LongClickDispatcher implements View.OnLongClickListener {
    public final byte type;
    public final Object target;
    public final Object argument;

    public LongClickDispatcher(Object target, Object argument, byte type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (type) {
            case 2:
                final PlaybackButtonsView buttonsView = (PlaybackButtonsView) target;
                final ButtonState state = (ButtonState) argument;
                int i = PlaybackButtonsView.flags;
                buttonsView.setState(state.state);
                return true;
            default:
                return false;
        }
    }
}
