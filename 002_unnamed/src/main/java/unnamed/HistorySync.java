package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tornerix.android.tv.bean.CastVideo;
import com.tornerix.android.tv.bean.Device;
import com.github.ralmelia.net.OkHttp;

import java.util.Collections;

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
        dialog.video = new CastVideo("", url, Collections.emptyMap());
        dialog.arguments().putString("config", com.tornerix.android.tv.bean.Config.vod().getUrl());
        return dialog;
    }

    // The live screen casts the stream that plays; history is false there, as a live stream has no history to send.
    public static HistorySync create(PlayerController controller, boolean history) {
        return create(controller, controller.getMediaUrl());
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
