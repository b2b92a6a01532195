/*
 * Shows a dialog that lists discovered devices and reports progress while one is being contacted.
 * initView builds the list and, once local-network access is settled, starts a task;
 * startDiscovery and addDevice feed the devices list, and submitDevices pushes a sorted copy to
 * the adapter and refreshes the views. Subclasses that implement HistorySync also drive a shared
 * DLNA browser: they claim it in initView, bind or search it in startDiscovery and release it in
 * onDestroyView only while they still own it. A pending state with a generation counter lets one
 * status message run at a time, and a stale completion cannot clear a newer one.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.service.DLNACastService;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.message.header.STAllHeader;
import org.jupnp.model.types.UDADeviceType;

public abstract class DeviceDialogFragment extends BaseDialogFragment implements DeviceFilter {

    /**
     * Unsorted working set; sorted copies of it go to the adapter, and it is cleared when the view
     * is destroyed.
     */
    public final ArrayList<Device> devices = new ArrayList<>();
    public CollectAdapter adapter;
    public DecoderModeDialogBinding binding;
    public final ActivityResultLauncher<Intent> permissionLauncher;
    public DeviceScanner scanner;
    /**
     * Token counter; showStatus, onDismiss and onDestroyView each increment it, so a token
     * returned earlier no longer matches once any of them runs.
     */
    public int generation;
    /**
     * True while a status message is shown; showStatus refuses to start a second one until it is
     * cleared.
     */
    public boolean pending;
    /**
     * True once discovery started with scanning supported; together with an empty list it selects
     * the searching display in updateViews.
     */
    public boolean active;
    public boolean networkDenied;

    public DeviceDialogFragment() {
        // The launcher must be registered in the constructor, because Activity Result API
        // registration has to happen before the fragment is created.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickerCallback((byte) 20, this));
    }

    @Override
    public boolean filter(Device device) {
        return false;
    }

    // A click on a device row.
    public void onDeviceSelected(Device device) {
    }

    // A long press on a device row; false leaves it unhandled.
    public boolean onDeviceLongClick(Device device) {
        return false;
    }

    public boolean supportsScan() {
        return true;
    }

    /**
     * DLNA devices are kept only by HistorySync subclasses, and app devices only when scanning is
     * supported; any other device is rejected.
     */
    public boolean accepts(Device device) {
        if (device.isDLNA()) {
            return this instanceof HistorySync;
        }
        return device.isApp() && supportsScan();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Bumping the generation here invalidates any token from showStatus, so a late
        // clearPendingIfCurrent after dismissal returns false.
        generation++;
        pending = false;
        super.onDismiss(dialog);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_device, container, false);
        // look up each child in turn so a missing one can be reported by its id
        int id = R.id.empty;
        MaterialTextView empty = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.empty);
        if (empty != null) {
            id = R.id.mode;
            DialogActionView mode = (DialogActionView) ViewBindings.findChildViewById(root, R.id.mode);
            if (mode != null) {
                id = R.id.pendingLayout;
                LinearLayoutCompat pendingLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.pendingLayout);
                if (pendingLayout != null) {
                    id = R.id.pendingText;
                    MaterialTextView pendingText = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.pendingText);
                    if (pendingText != null) {
                        id = R.id.recycler;
                        CustomRecyclerView recycler = (CustomRecyclerView) ViewBindings.findChildViewById(root, R.id.recycler);
                        if (recycler != null) {
                            id = R.id.refresh;
                            DialogActionView refresh = (DialogActionView) ViewBindings.findChildViewById(root, R.id.refresh);
                            if (refresh != null) {
                                id = R.id.scan;
                                DialogActionView scan = (DialogActionView) ViewBindings.findChildViewById(root, R.id.scan);
                                if (scan != null) {
                                    id = R.id.title;
                                    MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(root, R.id.title);
                                    if (title != null) {
                                        return binding = new DecoderModeDialogBinding((LinearLayoutCompat) root, empty,
                                                mode, pendingLayout, pendingText, recycler, refresh, scan, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; id then still holds the id of that first
        // missing view.
        Failures.raise("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public void initView() {
        // The scanner has to exist before withLocalNetworkAccess, because the task it starts may
        // begin discovery, and onDestroyView resets the scanner without a null check.
        scanner = new DeviceScanner(this);
        ((DialogActionView) binding.videoTab).setVisibility(supportsScan() ? View.VISIBLE : View.GONE);
        ((CustomRecyclerView) binding.softwareMode).setHasFixedSize(false);
        ((CustomRecyclerView) binding.softwareMode).setAdapter(adapter = new CollectAdapter(this, (byte) 2));
        ((CustomRecyclerView) binding.softwareMode).addItemDecoration(new GridSpacingItemDecoration(1, 16));
        if (this instanceof HistorySync) {
            // touches DlnaBrowser so its static state is initialised
            UDADeviceType deviceType = DlnaBrowser.DEVICE_TYPE;
            // Claiming ownership lets onDestroyView tell whether this fragment should tear the
            // shared browser down, or whether a newer dialog has taken it over.
            DlnaHolder.INSTANCE.owner = this;
        }
        withLocalNetworkAccess(new RunnableTask(this, (byte) 0));
    }

    /**
     * Runs onGranted through LocalNetworkCallback, either at once or after the runtime permission
     * request returns.
     */
    public final void withLocalNetworkAccess(Runnable onGranted) {
        LocalNetworkCallback callback = new LocalNetworkCallback(this, getView(), onGranted, (byte) 0);
        var activity = requireActivity();
        // the local network permission only exists from API 37 on
        if (Build.VERSION.SDK_INT < 37 || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_LOCAL_NETWORK") == 0) {
            // On older platforms, or when the permission is already granted (checkSelfPermission
            // returns 0, PERMISSION_GRANTED), the callback gets TRUE at once with no prompt.
            callback.accept(Boolean.TRUE);
            return;
        }
        ResourceUtil.requestPermission(requireActivity(), this, new Subscription(this, callback, (byte) 12));
    }

    @Override
    public void initEvent() {
        ((DialogActionView) binding.videoTab).setOnClickListener(new DeviceActionListener(this, (byte) 0));
        ((DialogActionView) binding.audioTab).setOnClickListener(new DeviceActionListener(this, (byte) 1));
    }

    @Override
    public final void onDestroyView() {
        // Same invalidation as onDismiss, plus the flags are reset so a recreated view starts with
        // nothing pending, not searching and not denied.
        generation++;
        pending = false;
        networkDenied = false;
        active = false;
        scanner.reset();
        if (this instanceof HistorySync) {
            UDADeviceType deviceType = DlnaBrowser.DEVICE_TYPE;
            DlnaBrowser browser = DlnaHolder.INSTANCE;
            Context context = requireActivity();
            // Only the current owner unregisters the listener and unbinds; a dialog that lost
            // ownership to a newer one leaves the service running for it.
            if (browser.owner == this) {
                browser.owner = null;
                AndroidUpnpService upnpService = browser.upnpService;
                if (upnpService != null) {
                    upnpService.getRegistry().removeListener(browser);
                }
                browser.upnpService = null;
                Context applicationContext = context.getApplicationContext();
                if (browser.bound) {
                    // Unbinding uses the application context, the same context that bindService
                    // used in startDiscovery.
                    applicationContext.unbindService(browser);
                    browser.bound = false;
                }
            }
        }
        super.onDestroyView();
        devices.clear();
        // After this the binding and adapter are null, so methods that touch views must first
        // check getView, as addDevice, showStatus and clearPendingIfCurrent do.
        binding = null;
        adapter = null;
    }

    public final void startDiscovery() {
        // Set before submitDevices so the first updateViews already shows the searching state when
        // the list is empty.
        active = supportsScan();
        submitDevices();
        if (supportsScan()) scanner.scanSubnet();
        if (this instanceof HistorySync) {
            UDADeviceType deviceType = DlnaBrowser.DEVICE_TYPE;
            DlnaBrowser browser = DlnaHolder.INSTANCE;
            Context context = requireActivity();
            if (browser.bound) {
                AndroidUpnpService upnpService = browser.upnpService;
                if (upnpService != null) {
                    // An already bound browser only sends a new search to all targets
                    // (STAllHeader); binding once is enough.
                    upnpService.getControlPoint().search(new STAllHeader());
                }
            } else {
                Context applicationContext = context.getApplicationContext();
                // The first call binds the cast service instead; until the connection arrives
                // upnpService is null, so the loop below adds nothing.
                browser.bound = applicationContext.bindService(new Intent(applicationContext, DLNACastService.class), browser,
                        Context.BIND_AUTO_CREATE);
            }
            AndroidUpnpService upnpService = browser.upnpService;
            // Devices already known to the registry are added at once instead of waiting for new
            // discovery events.
            for (Iterator iterator = (upnpService == null ? Collections.EMPTY_LIST
                    : (List) upnpService.getRegistry().getDevices(DlnaBrowser.DEVICE_TYPE).stream()
                    .map(new RemoteDeviceMapper((byte) 14)).collect(Collectors.toList())).iterator(); iterator.hasNext();) {
                Device device = (Device) iterator.next();
                addDevice(device);
            }
        }
    }

    public final void addDevice(Device device) {
        // Dropped when the view is gone or accepts rejects the device.
        if (getView() == null || !accepts(device)) return;
        // Entries that DevicePredicate matches against the new device are removed first, so the
        // list keeps one entry for it, placed at the end.
        devices.removeIf(new DevicePredicate(device, (byte) 1));
        devices.add(device);
        submitDevices();
    }

    public final void openUrl(final String url, final String path) {
        try {
            var intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path != null
                    ? HttpUrl.get(url).newBuilder().encodedPath(path).query(null).fragment(null).build().toString() : url));
            requireActivity().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            Notify.show(R.string.device_browser_missing);
        } catch (IllegalArgumentException ignored) {
            // HttpUrl.get throws IllegalArgumentException for a url it cannot parse, which only
            // happens on the path branch.
            Notify.show(R.string.device_address_invalid);
        }
    }

    public final void submitDevices() {
        // sorted() uses Device's natural ordering, so Device must be Comparable; the adapter gets
        // a fresh list each time, never the live devices list.
        adapter.submitList(devices.stream().sorted().collect(Collectors.toList()), new DeviceComparator((byte) 0));
        updateViews();
    }

    public final void reloadDevices() {
        devices.clear();
        // Stored devices are reloaded through DeviceFilterPredicate, replacing whatever the list
        // held.
        devices.addAll(Device.getAll().stream().filter(new DeviceFilterPredicate((byte) 4, this)).collect(Collectors.toList()));
        // HistorySync subclasses always search again; other subclasses scan only when nothing was
        // stored.
        if (this instanceof HistorySync || devices.isEmpty()) startDiscovery();
        else submitDevices();
    }

    public final int showStatus(Device device, int textRes) {
        Dialog dialog = getDialog();
        // Returns 0 without changes when the view or dialog is gone, the dialog is hidden or a
        // status is already pending, so callers get 0 to mean no status started.
        if (getView() == null || dialog == null || !dialog.isShowing() || pending) return 0;
        pending = true;
        ((MaterialTextView) binding.hardwareMode).setText(getString(textRes, device.getDisplayName()));
        updateViews();
        // The returned token is the new generation; for example, with generation 3 this returns 4,
        // and clearPendingIfCurrent(4) clears it unless a dismissal has moved generation to 5 in
        // the meantime.
        return ++generation;
    }

    public final boolean clearPendingIfCurrent(int token) {
        // A token that is stale, or no pending state, leaves everything unchanged and returns
        // false.
        if (getView() == null || !pending || generation != token) return false;
        pending = false;
        updateViews();
        return true;
    }

    public final void updateViews() {
        // Searching with nothing found yet; for example, active with no devices and not pending
        // hides the list and the message and shows the progress row with the searching text.
        boolean empty = active && devices.isEmpty();
        ((CustomRecyclerView) binding.softwareMode).setVisibility(pending || devices.isEmpty() ? View.GONE : View.VISIBLE);
        ((MaterialTextView) binding.unavailableText).setVisibility(pending || active || !devices.isEmpty() && !networkDenied ? View.GONE : View.VISIBLE);
        ((MaterialTextView) binding.unavailableText).setText(networkDenied ? R.string.device_network_denied : this instanceof HistorySync ? R.string.device_dlna_searching : R.string.device_empty);
        ((LinearLayoutCompat) binding.ffmpegMode).setVisibility(pending || empty ? View.VISIBLE : View.GONE);
        // The searching text is set only when no status is pending, so a showStatus message is
        // never overwritten.
        if (!pending && empty) {
            ((MaterialTextView) binding.hardwareMode).setText(R.string.device_searching);
        }
        ((DialogActionView) binding.autoMode).setEnabled(!pending);
        ((DialogActionView) binding.videoTab).setEnabled(!pending);
        ((DialogActionView) binding.audioTab).setEnabled(!pending);
    }
}
