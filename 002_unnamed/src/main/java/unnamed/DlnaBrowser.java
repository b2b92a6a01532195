/*
 * Finds DLNA renderers for the cast dialog. Once DLNACastService binds, the browser registers on
 * the jupnp registry, replays the devices already known and sends a search to all devices. Every
 * device added afterwards is filtered to media renderers, turned into the app's Device, and posted
 * to the main thread for the dialog currently held in owner. One static instance serves every
 * dialog, so owner is the only link to a dialog and may be null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Device;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.message.header.STAllHeader;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

/**
 * The one DLNA browser (DlnaHolder.INSTANCE): bound to DLNACastService, it searches for media
 * renderers and hands each one found to the cast dialog that owns it.
 */
public final class DlnaBrowser extends DefaultRegistryListener implements ServiceConnection {
    public static final UDADeviceType DEVICE_TYPE = new UDADeviceType("MediaRenderer");
    public static final UDAServiceType serviceType = new UDAServiceType("AVTransport");
    /**
     * Set by the dialog that is showing. While it is null, found devices are dropped.
     */
    public DeviceDialogFragment owner;
    public AndroidUpnpService upnpService;
    public boolean bound;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        upnpService = (AndroidUpnpService) service;
        // Listening starts before the replay and the search, so devices that answer the search are
        // not missed.
        upnpService.getRegistry().addListener(this);
        // Renderers that answered before this browser attached are listed at once, as startDiscovery lists them.
        for (RemoteDevice device : upnpService.getRegistry().getRemoteDevices()) remoteDeviceAdded(upnpService.getRegistry(), device);
        // Asks every device on the network to answer; remoteDeviceAdded filters out the ones that
        // are not renderers.
        upnpService.getControlPoint().search(new STAllHeader());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the service reference is dropped here.
        upnpService = null;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        if (!DEVICE_TYPE.equals(device.getType())) return;
        // The Device is built on the registry's thread, before posting, so only the finished item
        // crosses to the main thread.
        Device item = Device.get(device);
        App.post(() -> {
            // owner is read when the task runs, so a dialog dismissed in the meantime receives
            // nothing.
            if (owner != null) owner.addDevice(item);
        });
    }
}
