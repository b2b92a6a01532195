package unnamed;

import com.tornerix.android.tv.bean.Device;

// Kind 17: a probed address answered with an app device; a scan still current keeps and lists it. Kind 7: a
// load's error handed back to its handler (DispatchRunnable2 case 7).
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

    public TaskRunnable(Object owner, Object value, byte kind) {
        this(owner, value, 0, kind);
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((TaskHandler) owner).onLoadError((java.io.IOException) value);
            return;
        }
        DeviceScanner scanner = (DeviceScanner) ((Holder) owner).data;
        Device device = (Device) value;
        synchronized (scanner) {
            if (scanner.generation != generation) return;
            scanner.devices.add(device);
        }
        scanner.owner.addDevice(device);
    }
}
