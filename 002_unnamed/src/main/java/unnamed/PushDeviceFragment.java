/*
 * Device-picking dialog that accepts only app devices, opens the root path "/" on a chosen
 * device's IP, and on long-press offers a rename dialog, or a notice when the device cannot be
 * renamed.
 */
package unnamed;

import android.os.Bundle;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Device;
import com.google.android.material.textview.MaterialTextView;

public class PushDeviceFragment extends DeviceDialogFragment {
    @Override
    public final boolean accepts(Device device) {
        return device.isApp();
    }

    @Override
    public final void onDeviceSelected(Device device) {
        openUrl(device.getIp(), "/");
    }

    @Override
    public final void initView() {
        super.initView();
        ((MaterialTextView) this.binding.tabGroup).setText(R.string.home_push);
    }

    @Override
    public final boolean onDeviceLongClick(Device device) {
        if (device.canRename()) {
            // Skips showing when the parent manager has already saved its state, where showing
            // would throw, or when a dialog with the same tag is already open, so repeated
            // long-presses open only one dialog.
            if (!getParentFragmentManager().isStateSaved() && getParentFragmentManager().findFragmentByTag(DeviceNameDialogFragment.class.getSimpleName()) == null) {
                Bundle bundle = new Bundle();
                bundle.putString("device", device.toString());
                DeviceNameDialogFragment deviceNameDialogFragment = new DeviceNameDialogFragment();
                deviceNameDialogFragment.setArguments(bundle);
                deviceNameDialogFragment.show(getParentFragmentManager(), DeviceNameDialogFragment.class.getSimpleName());
            }
        } else {
            Notify.show(R.string.device_identity_invalid);
        }
        return true;
    }
}
