/*
 * Hook that a device dialog implements; returning true hides that stored device.
 */
package unnamed;

import com.tornerix.android.tv.bean.Device;

// A device dialog's own rule: a stored device it filters out is not listed.
public interface DeviceFilter {

    boolean filter(Device device);
}
