// Passes with Holder.kt, DispatchRunnable2 and LongClickDispatcher in the build; moves to 002_unnamed/src/test/java/unnamed then.
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.sun.net.httpserver.HttpServer;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Robolectric runs HomeActivity and the dialog on the JVM, while the device on the other end is a
 * real HttpServer, so the scan and the push go over actual loopback sockets.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeviceFragmentTest {

    /**
     * Kept in a field so tearDown can stop it even when an assertion fails partway; it stays null
     * if the test fails before HttpServer.create returns.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // stop(0) closes the listener at once, with no grace period for exchanges still open.
        if (server != null) server.stop(0);
    }

    // The other device answers /device on 127.0.0.2; the scan is pointed at the loopback subnet.
    @Test
    public void scanListsTheAppDeviceStoresItAndAClickPushesToIt() throws Exception {
        // Port 0 makes the system pick a free port, and a backlog of 0 takes the system default,
        // so runs never clash on a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 0), 0);
        // The bound port is known only after binding, which is why the JSON address and the
        // proxy_port pref are both built from it afterwards.
        int port = server.getAddress().getPort();
        String address = "http://127.0.0.2:" + port;
        server.createContext("/device", exchange -> {
            byte[] bytes = ("{\"uuid\":\"u1\",\"name\":\"Living room\",\"ip\":\"" + address + "\",\"type\":0}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, and it must be sent before the body
            // is written; closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Prefers.put("privacy_agreed_v1", true);
        Prefers.put("device_ip", "127.0.0.1");
        Prefers.put("proxy_port", port);
        // setup() takes the activity through create, start and resume, so the dialog can be shown
        // on a live fragment manager.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PushDeviceFragment dialog = new PushDeviceFragment();
        dialog.show(activity.getSupportFragmentManager(), null);
        // getView() is checked first so the active flag is read only after the dialog's view
        // exists.
        ConfigServer.await(() -> dialog.getView() != null && !dialog.active);
        RecyclerView list = dialog.getView().findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("u1", Device.getAll().get(0).getUuid());
        // Forces a layout pass so the RecyclerView binds a holder for position 0; without one,
        // findViewHolderForAdapterPosition returns null and the click below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Takes the earliest intent the activity started, or null if none, so a click that
        // launched nothing fails on the next assertion.
        Intent push = shadowOf(activity).getNextStartedActivity();
        assertEquals(address + "/", push.getDataString());
        assertTrue(Intent.ACTION_VIEW.equals(push.getAction()));
        Prefers.put("device_ip", "");
    }
}
