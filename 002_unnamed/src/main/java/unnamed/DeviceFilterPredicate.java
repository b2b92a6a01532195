/*
 * Predicate over stored devices that asks the owning DeviceDialogFragment both questions.
 */
package unnamed;

import com.tornerix.android.tv.bean.Device;

import java.util.function.Predicate;

// Kind 4: keeps the stored devices the dialog accepts and does not filter out.
public final class DeviceFilterPredicate implements Predicate<Device> {
    public final byte kind;
    public final DeviceDialogFragment owner;

    public DeviceFilterPredicate(byte kind, DeviceDialogFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean test(Device device) {
        // Both checks must pass: accepts must be true and filter false; && skips filter when
        // accepts already rejects the device.
        return owner.accepts(device) && !owner.filter(device);
    }
}
