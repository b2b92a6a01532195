package unnamed;

import android.view.View;

/**
 * The device dialog's buttons. Kind 0 (scan) scans the subnet again; kind 1 (refresh) reloads the
 * stored devices, which starts a scan when none is listed.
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
        owner.withLocalNetworkAccess(new RunnableTask(owner, kind == 0 ? (byte) 1 : (byte) 0));
    }
}
