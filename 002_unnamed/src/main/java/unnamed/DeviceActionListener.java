/*
 * Click listener whose kind picks between launching the QR scanner activity and rediscovering
 * devices through the owning dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The device dialog's buttons. Kind 0 (scan) opens the QR code scanner, whose answer (a device's
 * address) PickerCallback hands on to be probed; kind 1 (refresh) clears the list and discovers again.
 */
public final class DeviceActionListener implements View.OnClickListener {
    public final DeviceDialogFragment owner;
    public final byte kind;

    public DeviceActionListener(DeviceDialogFragment owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The scanner starts through owner.permissionLauncher, so its answer comes back to the
            // callback registered with that launcher.
            owner.permissionLauncher.launch(new Intent(owner.requireActivity(), CaptureActivity.class));
            return;
        }
        // The refresh runs only through withLocalNetworkAccess, which is handed the RunnableTask
        // that does the reload.
        owner.withLocalNetworkAccess(new RunnableTask(owner, (byte) 1));
    }
}
