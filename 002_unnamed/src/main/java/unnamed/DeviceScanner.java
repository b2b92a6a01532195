/*
 * Scans HTTP peers for devices. Each scan bumps a generation counter, requests the /device path of
 * every candidate URL through a shared OkHttp dispatcher, and counts down the requests still
 * outstanding. When the count reaches zero it posts a ChangeWorker with kind 2. finishScan acts
 * only for the current generation: it can replace the app's device list and then refresh the
 * owning dialog. The state-changing methods synchronize on the scanner, so callbacks from an
 * earlier generation are ignored.
 */
package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Device;
import com.github.ralmelia.Proxy;
import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class DeviceScanner {
    /**
     * Static, so every scanner's client shares this one dispatcher.
     */
    public static final Dispatcher dispatcher = new Dispatcher();
    public boolean replaceDevices;
    /**
     * Incremented by reset. Callbacks carry the value they started with and do nothing once it no
     * longer matches.
     */
    public int generation;
    /**
     * Requests of the current scan that have not finished. Each onCallDone for the current
     * generation decrements it.
     */
    public int outstanding;
    public final OkHttpClient client = OkHttp.client(1000L).newBuilder().dispatcher(DeviceScanner.dispatcher).build();
    public final ArrayList pending = new ArrayList<>();
    public final ArrayList devices = new ArrayList<>();
    public final DeviceDialogFragment owner;

    public DeviceScanner(DeviceDialogFragment owner) {
        this.owner = owner;
    }

    public final synchronized void finishScan(int generation) {
        if (this.generation != generation) {
            return;
        }
        if (this.replaceDevices) {
            Device.replaceAppDevices(this.devices);
        }
        DeviceDialogFragment owner = this.owner;
        if (owner.getView() != null) {
            owner.active = false;
            owner.updateViews();
        }
    }

    public final synchronized void scan(List subnetAddresses, boolean replace) {
        reset();
        // An empty address list never replaces the stored devices, so a scanSubnet with no dot in
        // the IP keeps the old list.
        this.replaceDevices = replace && !subnetAddresses.isEmpty();
        int generation = this.generation;
        this.outstanding = subnetAddresses.size();
        App.post(new ChangeWorker(this, generation, (byte) 0));
        if (subnetAddresses.isEmpty()) {
            App.post(new ChangeWorker(this, generation, (byte) 1));
            return;
        }
        String hostAddress = ("http://" + Util.getIp() + ":" + Proxy.getPort()).concat("/");
        for (String scannedUrl : (List<String>) subnetAddresses) {
            // Skip this device's own address.
            if (HttpUrl.get(scannedUrl).newBuilder().encodedPath("/").query(null).fragment(null).build().toString().equals(hostAddress)) {
                // Counts the skipped own address as finished, so outstanding can still reach zero.
                onCallDone(null, generation);
                continue;
            }
            requestDevice(generation, scannedUrl);
        }
    }

    public final void requestDevice(int generation, String scannedUrl) {
        Call newCall;
        synchronized (this) {
            // The check under the lock drops requests from a scan that was superseded while this
            // one was being issued.
            if (this.generation != generation) {
                return;
            }
            newCall = OkHttp.newCall(this.client,
                    HttpUrl.get(scannedUrl).newBuilder().encodedPath("/device").query(null).fragment(null).build().toString(),
                    "scan");
            this.pending.add(newCall);
        }
        // The call is enqueued outside the lock, and its callback receives the generation it
        // belongs to.
        newCall.enqueue(new Holder(this, generation, (byte) 11));
    }

    public final synchronized void onCallDone(Call call, int generation) {
        this.pending.remove(call);
        // The decrement runs only for the current generation, so a late completion from an old
        // scan cannot lower the new scan's count.
        if (this.generation == generation && --this.outstanding == 0) {
            App.post(new ChangeWorker(this, generation, (byte) 2));
        }
    }

    public final synchronized void reset() {
        this.generation++;
        this.outstanding = 0;
        this.pending.forEach(new DanmakuRemover((byte) 27));
        this.pending.clear();
        this.devices.clear();
    }

    public final void scanSubnet() {
        String baseUrl = "http://" + Util.getIp() + ":" + Proxy.getPort();
        // The port part has no dot, so lastIndexOf finds the dot before the last IP octet. The
        // prefix keeps everything up to and including that dot.
        int lastDot = baseUrl.lastIndexOf(".");
        List mapped;
        if (lastDot < 0) {
            mapped = Collections.emptyList();
        } else {
            String prefix = baseUrl.substring(0, lastDot + 1);
            mapped = IntStream.range(1, 256).mapToObj(new AddressMapper((byte) 1, prefix)).collect(Collectors.toList());
        }
        scan(mapped, true);
    }
}
