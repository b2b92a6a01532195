/*
 * Builds a rename dialog whose positive button saves the device under the new name, replaces its
 * stored entry and refreshes any device list that is still shown.
 */
package unnamed;

import android.widget.EditText;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Device;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Renames a stored device (arg "device", the device as JSON). A blank name clears it, so the
 * device shows its address again.
 */
public final class DeviceNameDialogFragment extends BaseDialogFragment {

    @Override
    protected MaterialAlertDialogBuilder createDialog() {
        // Needs the arguments bundle; when it is missing, requireArguments throws.
        Device device = Device.objectFrom(requireArguments().getString("device"));
        EditText input = new EditText(requireContext());
        // A fixed id lets Android save and restore the typed text with the view's state.
        input.setId(R.id.name);
        input.setSingleLine();
        input.setText(device.getName());
        return createDialogBuilder().setTitle(R.string.device_rename).setView(input)
                .setPositiveButton(R.string.dialog_positive, (dialog, which) -> {
                    // trim makes a name of spaces alone count as blank.
                    device.setName(input.getText().toString().trim());
                    // The stored entry of this device (same uuid and address) gives way to the renamed one.
                    for (Device stored : Device.getAll()) if (new DevicePredicate(device, (byte) 1).test(stored)) stored.delete();
                    // Saved after the delete loop, so the renamed entry is not removed by that
                    // loop.
                    device.save();
                    // The device dialog that opened this one lists the new name.
                    for (var fragment : getParentFragmentManager().getFragments()) {
                        // getView() != null skips device dialogs whose views are gone, so
                        // reloadDevices only touches lists that are on screen.
                        if (fragment instanceof DeviceDialogFragment && fragment.getView() != null) ((DeviceDialogFragment) fragment).reloadDevices();
                    }
                })
                .setNegativeButton(R.string.dialog_negative, null);
    }
}
