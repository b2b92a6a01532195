/*
 * One predicate type for two matches, chosen by kind; the argument's runtime type must fit the
 * kind, or the cast throws ClassCastException.
 */
package unnamed;

import com.tornerix.android.tv.bean.Device;

import org.jupnp.model.meta.RemoteDevice;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Kind 0 matches the DLNA RemoteDevice whose UDN is the device's uuid; kind 1 matches a stored
 * device with the same uuid and address.
 */
public final class DevicePredicate implements Predicate<Object> {
    public final Device device;
    public final byte kind;

    public DevicePredicate(Device device, byte kind) {
        this.device = device;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        // equals on the UDN string means a device with a null uuid never matches a RemoteDevice.
        if (kind == 0) return ((RemoteDevice) item).getIdentity().getUdn().getIdentifierString().equals(device.getUuid());
        Device other = (Device) item;
        // Objects.equals treats two null uuids, or two null addresses, as equal, so two devices
        // without either still match.
        return Objects.equals(other.getUuid(), device.getUuid()) && Objects.equals(other.getIp(), device.getIp());
    }
}
