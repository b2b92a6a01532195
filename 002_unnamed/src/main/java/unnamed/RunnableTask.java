/*
 * Acts on a DeviceDialogFragment. Kind 0 calls reloadDevices. Any other kind resets the scanner,
 * clears the device list and then starts discovery again.
 */
package unnamed;

public final class RunnableTask implements Runnable {
    public final byte kind;
    public final DeviceDialogFragment target;

    public RunnableTask(DeviceDialogFragment target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.reloadDevices();
                break;
            default:
                target.scanner.reset();
                target.devices.clear();
                target.startDiscovery();
                break;
        }
    }
}
