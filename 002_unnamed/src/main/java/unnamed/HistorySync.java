package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.github.ralmelia.net.OkHttp;

import java.util.Collections;
import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * The cast dialog: lists app devices and DLNA renderers; picking one casts to it (DispatchTask case 19:
 * POST to the device's /action?do=cast, or SetAVTransportURI and Play on the renderer). The arguments hold
 * "history" (the History JSON sent to an app device) and "config" (the VOD config's address).
 */
public class HistorySync extends DeviceDialogFragment {

    public CastVideo video;
    public final OkHttpClient client = OkHttp.client();
    public DevicePool provider;

    public static HistorySync create(PlayerController controller, String url) {
        HistorySync dialog = new HistorySync();
        dialog.provider = new DevicePool(controller);
        dialog.video = new CastVideo("", url, Collections.emptyMap());
        // Without a VOD config its address is empty.
        dialog.arguments().putString("config", Objects.toString(com.tornerix.android.tv.bean.Config.vod().getUrl(), ""));
        return dialog;
    }

    // The live screen (vod false) casts the channel that plays as a pushed address's history (the key VideoActivity gives one).
    public static HistorySync create(PlayerController controller, boolean vod) {
        HistorySync dialog = create(controller, controller.getMediaUrl());
        // A live channel has no position to go on from.
        if (!vod) dialog.provider = null;
        Channel channel = LiveManager.instance.cachedChannel;
        History history = new History();
        history.setKey("push_agent" + History.SEPARATOR + "push://" + controller.getMediaUrl());
        history.setVodName(channel.getName());
        history.setVodPic(channel.getLogo());
        dialog.arguments().putString("history", history.toString());
        return dialog;
    }

    public final Bundle arguments() {
        if (getArguments() == null) setArguments(new Bundle());
        return getArguments();
    }

    public final Bundle getArgs() {
        return arguments();
    }

    public final DevicePool getProvider() {
        return provider;
    }

    public final void show(Activity activity) {
        show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    @Override
    public void onDeviceSelected(Device device) {
        withLocalNetworkAccess(new DispatchTask(this, device, (byte) 19));
    }
}
