package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;

/**
 * The rest of LongClickDispatcher: its cases 1 (the device dialog's long click) and 2 (a script
 * button view's long click), which move back into LongClickDispatcher.java when
 * DeviceDialogFragment and a PlaybackButtonsView with flags/setState and ButtonState build.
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
            case 1:
                CollectAdapter deviceAdapter = (CollectAdapter) target;
                Device device = (Device) argument;
                return ((DeviceDialogFragment) deviceAdapter.listener).onDeviceLongClick(device);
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
