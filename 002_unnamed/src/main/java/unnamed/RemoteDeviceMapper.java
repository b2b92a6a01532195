/*
 * Maps a jUPnP RemoteDevice to the app's Device through Device.get; any other argument type fails
 * with ClassCastException.
 */
package unnamed;

import com.tornerix.android.tv.bean.Device;

import org.jupnp.model.meta.RemoteDevice;

import java.util.function.Function;

// Kind 14: a DLNA renderer found on the network as a Device (DeviceDialogFragment).
public final class RemoteDeviceMapper implements Function {
    public final byte kind;

    public RemoteDeviceMapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        return Device.get((RemoteDevice) obj);
    }
}
