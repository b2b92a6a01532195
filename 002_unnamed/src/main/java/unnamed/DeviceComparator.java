/*
 * DiffUtil item callback for Device rows that also serves as an empty Runnable.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.tornerix.android.tv.bean.Device;

import java.util.Objects;

// Kind 0: device rows are the same item when uuid and address match, and unchanged when the name is too. As the
// device dialog's commit callback of submitList it has nothing left to do.
public final class DeviceComparator extends DiffUtil.ItemCallback<Device> implements Runnable {
    public final byte kind;

    public DeviceComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Device oldItem, Device newItem) {
        // Identity reuses DevicePredicate kind 1, so a device whose address changed counts as a
        // new row even when its uuid stays the same.
        return new DevicePredicate(oldItem, (byte) 1).test(newItem);
    }

    @Override
    public boolean areContentsTheSame(Device oldItem, Device newItem) {
        // Compares display names only, so a rename rebinds the row in place without moving it.
        return Objects.equals(oldItem.getDisplayName(), newItem.getDisplayName());
    }

    @Override
    public void run() {
    }
}
