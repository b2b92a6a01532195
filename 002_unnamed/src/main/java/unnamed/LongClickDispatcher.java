/*
 * Routes a long click to one of several handlers, chosen by the type byte, casting the stored
 * target and argument to what that branch expects. The returned boolean tells Android whether the
 * long click was consumed.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;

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
            case 0:
                ChannelAdapter adapter0 = (ChannelAdapter) target;
                Channel channel = (Channel) argument;
                return adapter0.listener.onChannelLongClick(channel);
            case 1:
                CollectAdapter deviceAdapter = (CollectAdapter) target;
                Device device = (Device) argument;
                // The adapter's listener must be a DeviceDialogFragment, or this cast throws
                // ClassCastException.
                return ((DeviceDialogFragment) deviceAdapter.listener).onDeviceLongClick(device);
            case 2:
                final PlaybackButtonsView buttonsView = (PlaybackButtonsView) target;
                final ButtonState state = (ButtonState) argument;
                int i = PlaybackButtonsView.flags;
                // Applies the stored button state and always consumes the click.
                buttonsView.setState(state.state);
                return true;
            case 3:
                // Types 3, 4 and all others, including negative bytes, forward the Vod to the
                // adapter's itemListener and return its answer.
                VodAdapter adapter3 = (VodAdapter) target;
                Vod vod3 = (Vod) argument;
                return adapter3.itemListener.onLongClick(vod3);
            case 4:
                VodAdapter adapter2 = (VodAdapter) target;
                Vod vod2 = (Vod) argument;
                return adapter2.itemListener.onLongClick(vod2);
            default:
                VodAdapter adapter = (VodAdapter) target;
                Vod vod = (Vod) argument;
                return adapter.itemListener.onLongClick(vod);
        }
    }
}
