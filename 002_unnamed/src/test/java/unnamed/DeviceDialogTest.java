/*
 * Drives the device dialogs of HomeActivity under Robolectric against two local servers: a
 * MockWebServer that plays a second app instance, and another that plays a DLNA renderer. setUp
 * starts the peer and fixes the preferences the scan reads. Each test builds HomeActivity, opens a
 * dialog and waits for its asynchronous work, then checks the stored rows, the started intents and
 * the requests the servers received. The syncAnswer field is written on the test thread and read
 * on the server's dispatcher thread, so it must be set before the click that triggers a sync.
 * tearDown undoes the preferences, the server and the database so the tests stay independent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.db.AppDatabaseTest;
import com.tornerix.android.tv.service.DLNACastService;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;

import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.types.UDN;
import org.jupnp.protocol.RetrieveRemoteDescriptors;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The other device is a server on this machine's loopback (127.0.0.2); the settings device_ip and proxy_port
// point the scan of the /24 at 127.0.0.x on its port.
@RunWith(RobolectricTestRunner.class)
public class DeviceDialogTest {

    private MockWebServer other;
    /**
     * The peer's description. It is served on /device and saved by the sync tests, and its address
     * is used to check the opened page and the scanner result.
     */
    private Device device;
    // What the other device answers to /action?do=sync: its list (histories or keeps).
    private volatile String syncAnswer = "[]";

    @Before
    public void setUp() throws Exception {
        other = new MockWebServer();
        other.start(InetAddress.getByName("127.0.0.2"), 0);
        device = new Device();
        device.setUuid("other-uuid");
        device.setName("Other TV");
        device.setIp("http://127.0.0.2:" + other.getPort());
        device.setType(Device.TYPE_APP);
        // Serialised once here, before the dispatcher exists, so every /device probe gets the same
        // body.
        String answer = device.toString();
        other.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Sync requests carry query parameters, so they are matched by prefix. syncAnswer
                // is read per request, so a test can change it after setUp.
                if (request.getPath().startsWith("/action?do=sync")) return new MockResponse().setBody(syncAnswer);
                // Any other path, including probes the tests do not care about, gets an empty 200
                // response.
                return request.getPath().equals("/device") ? new MockResponse().setBody(answer) : new MockResponse();
            }
        });
        Prefers.put("device_ip", "127.0.0.1");
        Prefers.put("proxy_port", other.getPort());
        // Set before any HomeActivity is built in these tests, and removed in tearDown with the
        // other keys.
        Prefers.put("privacy_agreed_v1", true);
    }

    @After
    public void tearDown() throws Exception {
        // commit writes synchronously, so the next test starts without these keys. sync_mode is
        // removed because the keep test steps it to 2.
        Prefers.getPrefers().edit().remove("device_ip").remove("proxy_port").remove("sync_mode").remove("privacy_agreed_v1").commit();
        other.shutdown();
        // Reset after each test because the tests save devices, histories and keeps and then count
        // them.
        AppDatabaseTest.reset();
    }

    /**
     * Returns the first fragment of the given class among the activity's fragments, or null while
     * none is attached yet. The tests call it inside await conditions until the dialog shows up.
     */
    private static <T extends Fragment> T find(HomeActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    public static View row(DeviceDialogFragment dialog) throws InterruptedException {
        // softwareMode is the device list in every dialog this helper serves; the cast requires it
        // to be a RecyclerView.
        RecyclerView recycler = (RecyclerView) dialog.binding.softwareMode;
        // The list's diff runs off the main thread, so the row may come a little later.
        ConfigServer.await(() -> {
            // Each poll measures and lays out the list at exactly 1000 by 1000 pixels, because no
            // screen pass creates the row views in the test. Without this, getChildAt(0) stays
            // null.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1000, 1000);
            return recycler.getChildAt(0) != null;
        });
        // Child 0 is the top row; the tests that click it expect the peer there.
        return recycler.getChildAt(0);
    }

    @Test
    public void homePushScansTheNetworkStoresTheDeviceAndOpensItsPage() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the button is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.push).performClick();
        ConfigServer.await(() -> find(home, PushDeviceFragment.class) != null);
        PushDeviceFragment dialog = find(home, PushDeviceFragment.class);
        // Waiting on active rather than on the list makes the count check below see the finished
        // scan.
        ConfigServer.await(() -> !dialog.active);
        // The scan ended (the dialog no longer shows "searching") with the one device that answered.
        assertFalse(dialog.active);
        assertEquals(View.GONE, ((View) dialog.binding.ffmpegMode).getVisibility());
        assertEquals(1, dialog.devices.size());
        assertEquals("Other TV", dialog.devices.get(0).getName());
        // The answering device is persisted as well as shown.
        assertEquals(1, Device.getAll().size());
        row(dialog).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(device.getIp() + "/", intent.getDataString());
        // A long press renames the device; the list shows the new name.
        row(dialog).performLongClick();
        ConfigServer.await(() -> find(home, DeviceNameDialogFragment.class) != null);
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) find(home, DeviceNameDialogFragment.class).getDialog();
        ((android.widget.EditText) rename.findViewById(R.id.name)).setText("Living room");
        // Confirming the rename must update both the dialog's list and the stored device.
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The list refreshes asynchronously, so the new name is awaited before the database is
        // checked.
        ConfigServer.await(() -> "Living room".equals(dialog.devices.get(0).getName()));
        assertEquals("Living room", Device.getAll().get(0).getName());
    }

    @Test
    public void scanButtonProbesTheAddressTheQrScannerRead() throws Exception {
        // Nothing answers on the scanned /24 (127.0.1.x).
        Prefers.put("device_ip", "127.0.1.1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.push).performClick();
        ConfigServer.await(() -> find(home, PushDeviceFragment.class) != null);
        PushDeviceFragment dialog = find(home, PushDeviceFragment.class);
        ConfigServer.await(() -> !dialog.active);
        // With nothing reachable the scan ends empty, so any device found afterwards can only come
        // from the scanner result.
        assertEquals(0, dialog.devices.size());
        ((View) dialog.binding.videoTab).performClick();
        // The tab starts the QR scanner for a result; the test answers that request itself instead
        // of running the scanner.
        Intent scanner = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.getComponent().getClassName());
        shadowOf(home).receiveResult(scanner, android.app.Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", device.getIp() + "/index.html"));
        ConfigServer.await(() -> dialog.devices.size() == 1);
        assertEquals("Other TV", dialog.devices.get(0).getName());
    }

    /**
     * Skips the /device probes the scan sends and returns the first /action request. takeRequest
     * waits until the server receives a request, so call this only after the click that sends the
     * sync.
     */
    public static RecordedRequest takeAction(MockWebServer server) throws InterruptedException {
        RecordedRequest request;
        do request = server.takeRequest(); while (!request.getPath().startsWith("/action"));
        return request;
    }

    @Test
    public void homeSyncSendsTheHistoryAndTakesTheOtherDevicesOne() throws Exception {
        // Saved so the sync dialog has the peer as a row to click.
        device.save();
        // This config's id is carried by the local history, and the received history is expected
        // to be stored under the same id.
        Config config = Config.find("http://127.0.0.1/vod.json", 0);
        History mine = new History();
        mine.setKey("site@@@mine");
        mine.setCid(config.getId());
        mine.save();
        History theirs = new History();
        theirs.setKey("site@@@theirs");
        theirs.setVodName("Their video");
        // The peer answers with an array holding theirs' string form; theirs itself is never saved
        // on this side.
        syncAnswer = "[" + theirs + "]";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.sync).performClick();
        ConfigServer.await(() -> find(home, SyncModeDialog.class) != null);
        SyncModeDialog dialog = find(home, SyncModeDialog.class);
        ConfigServer.await(() -> dialog.getView() != null && !dialog.active);
        // A short click syncs in the stored mode, which is 0 (two-way) because tearDown removed
        // sync_mode.
        row(dialog).performClick();
        RecordedRequest request = takeAction(other);
        // mode=0 and type=history are the default mode and the type used when the dialog is opened
        // from the sync button.
        assertEquals("/action?do=sync&mode=0&type=history", request.getPath());
        // Two-way sends the local list in the request body.
        assertTrue(request.getBody().readUtf8().contains("mine"));
        ConfigServer.await(() -> History.find("site@@@theirs") != null);
        // Two-way: this side now holds both, under its config; the dialog closed.
        assertEquals(2, History.get().size());
        assertEquals(config.getId(), History.find("site@@@theirs").getCid());
        // The dialog may already be destroyed, so a null dialog also counts as closed.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void keepSyncInDownloadModeWithALongPressReplacesTheKeeps() throws Exception {
        device.save();
        Keep mine = new Keep();
        mine.setKey("site@@@mine");
        mine.save();
        Keep theirs = new Keep();
        theirs.setKey("site@@@theirs");
        // Keep is serialised through the app's Gson instead of toString, unlike the History in the
        // test above.
        syncAnswer = "[" + App.instance.gson.toJson(theirs) + "]";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SyncModeDialog dialog = new SyncModeDialog();
        Bundle args = new Bundle();
        args.putString("type", "keep");
        dialog.setArguments(args);
        // Opened directly with type keep instead of through a home button; showIfAbsent attaches
        // it to the activity.
        dialog.showIfAbsent(home);
        ConfigServer.await(() -> dialog.getView() != null && !dialog.active);
        // The mode button steps two-way, upload, download.
        ((View) dialog.binding.autoMode).performClick();
        ((View) dialog.binding.autoMode).performClick();
        // Two clicks from the default 0 reach 2, download.
        assertEquals(2, Prefers.getInt("sync_mode"));
        // A long press adds force=true to the request.
        row(dialog).performLongClick();
        assertEquals("/action?do=sync&mode=2&type=keep&force=true", takeAction(other).getPath());
        ConfigServer.await(() -> Keep.find("site@@@theirs") != null);
        // Only theirs remains: a forced download replaces the local keeps, so mine is gone.
        assertEquals(1, Keep.getAll().size());
    }

    /**
     * A UPnP device description of a MediaRenderer with one AVTransport service. Its SCPDURL and
     * controlURL are the /avt.xml and /avt/control paths that the renderer's dispatcher answers
     * and the test waits on.
     */
    private static final String DESCRIPTION = "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
            + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
            + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>Loopback Renderer</friendlyName>"
            + "<manufacturer>Test</manufacturer><modelName>Renderer</modelName><UDN>uuid:loopback-renderer</UDN><serviceList><service>"
            + "<serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>"
            + "<SCPDURL>/avt.xml</SCPDURL><controlURL>/avt/control</controlURL><eventSubURL>/avt/event</eventSubURL>"
            + "</service></serviceList></device></root>";

    /**
     * One input argument of an action, tied to the state variable that gives its type.
     */
    private static String argument(String name, String variable) {
        return "<argument><name>" + name + "</name><direction>in</direction><relatedStateVariable>" + variable + "</relatedStateVariable></argument>";
    }

    /**
     * A non-evented state variable with the given UPnP data type, e.g. ui4 or string.
     */
    private static String variable(String name, String type) {
        return "<stateVariable sendEvents=\"no\"><name>" + name + "</name><dataType>" + type + "</dataType></stateVariable>";
    }

    /**
     * Service description with the two actions the cast uses, SetAVTransportURI and Play. Each
     * argument points at a state variable declared in the table.
     */
    private static final String SCPD = "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
            + "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>"
            + "<action><name>SetAVTransportURI</name><argumentList>" + argument("InstanceID", "A_ARG_TYPE_InstanceID")
            + argument("CurrentURI", "AVTransportURI") + argument("CurrentURIMetaData", "AVTransportURIMetaData") + "</argumentList></action>"
            + "<action><name>Play</name><argumentList>" + argument("InstanceID", "A_ARG_TYPE_InstanceID")
            + argument("Speed", "TransportPlaySpeed") + "</argumentList></action></actionList><serviceStateTable>"
            + variable("A_ARG_TYPE_InstanceID", "ui4") + variable("AVTransportURI", "string")
            + variable("AVTransportURIMetaData", "string") + variable("TransportPlaySpeed", "string") + "</serviceStateTable></scpd>";

    /**
     * An empty success reply for the named action in the AVTransport namespace, e.g. a
     * PlayResponse element for Play.
     */
    private static String soapAnswer(String action) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
                + "Response xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"/></s:Body></s:Envelope>";
    }

    @Test
    public void castToADlnaRendererSetsTheAddressThenPlays() throws Exception {
        // Plays the renderer: the two descriptors on their paths, and a SOAP success for every
        // other request.
        MockWebServer renderer = new MockWebServer();
        renderer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/desc.xml")) return new MockResponse().setHeader("Content-Type", "text/xml").setBody(DESCRIPTION);
                if (path.equals("/avt.xml")) return new MockResponse().setHeader("Content-Type", "text/xml").setBody(SCPD);
                // The action name is the header's text after the '#', with quotes stripped:
                // "urn:schemas-upnp-org:service:AVTransport:1#Play" becomes Play.
                String action = request.getHeader("SOAPACTION").replaceAll(".*#|\"", "");
                return new MockResponse().setHeader("Content-Type", "text/xml; charset=\"utf-8\"").setBody(soapAnswer(action));
            }
        });
        renderer.start(InetAddress.getByName("127.0.0.1"), 0);
        DLNACastService service = Robolectric.buildService(DLNACastService.class).create().get();
        // Makes a bindService call for DLNACastService receive this instance's binder, so the
        // dialog and the test share one upnpService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DLNACastService.class), service.onBind(null));
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // This URL is what the renderer must receive in SetAVTransportURI.
            HistorySync dialog = HistorySync.create(null, "http://127.0.0.1/video.mp4");
            dialog.show(home);
            ConfigServer.await(() -> dialog.getView() != null && !dialog.active);
            // What the renderer's search answer starts: its description and service are fetched and it is registered.
            new RetrieveRemoteDescriptors(service.upnpService, new RemoteDevice(new RemoteDeviceIdentity(new UDN("loopback-renderer"), 1800,
                    renderer.url("/desc.xml").url(), null, InetAddress.getByName("127.0.0.1")))).run();
            // Registration reaches the dialog asynchronously, so this waits until a DLNA device is
            // in the adapter's current list.
            ConfigServer.await(() -> dialog.adapter.getCurrentList().stream().anyMatch(d -> ((Device) d).isDLNA()));
            // The renderer's position among the listed devices is looked up, because other rows
            // may come before it.
            int index = dialog.adapter.getCurrentList().indexOf(dialog.devices.stream().filter(Device::isDLNA).findFirst().get());
            // Called only to force a layout so the list's child views exist.
            row(dialog);
            View row = ((RecyclerView) dialog.binding.softwareMode).getChildAt(index);
            // The row's first text line is the friendlyName from the description.
            assertEquals("Loopback Renderer", ((android.widget.TextView) row).getText().toString().split("\n")[0]);
            row.performClick();
            // The dialog closes on the click, before the SOAP calls are checked.
            ConfigServer.await(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
            RecordedRequest request;
            // Skips the descriptor fetches left from registration. The first control request must
            // be SetAVTransportURI.
            do request = renderer.takeRequest(); while (!request.getPath().equals("/avt/control"));
            assertTrue(request.getHeader("SOAPACTION"), request.getHeader("SOAPACTION").contains("#SetAVTransportURI"));
            assertTrue(request.getBody().readUtf8().contains("http://127.0.0.1/video.mp4"));
            // The request right after it is Play, so the address is set before playback.
            assertTrue(renderer.takeRequest().getHeader("SOAPACTION").contains("#Play"));
            assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
        } finally {
            // Runs even when an assertion fails, so neither the UPnP service nor the server
            // outlives the test.
            service.onDestroy();
            renderer.shutdown();
        }
    }
}
