package unnamed;

import com.tornerix.android.tv.bean.Device;

// Kind 17: a probed address answered with an app device; a scan still current keeps and lists it.
public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final Object value;
    public final int generation;
    public final byte kind;

    public TaskRunnable(Object owner, Object value, int generation, byte kind) {
        this.owner = owner;
        this.value = value;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        DeviceScanner scanner = (DeviceScanner) ((Holder) owner).data;
        Device device = (Device) value;
        synchronized (scanner) {
            if (scanner.generation != generation) return;
            scanner.devices.add(device);
        }
        scanner.owner.addDevice(device);
    }
}
