/*
 * Tests the cast services under Robolectric. Before each test, setUp points them at the loopback
 * and a free port. The DLNA renderer test sends real SOAP requests over HTTP to jupnp's stream
 * server. It then follows the intent the renderer starts into a CastActivity built by hand, and
 * checks transport control against that screen's player. Requests that need the main thread run on
 * a worker thread while ConfigServer.await waits.
 */
package com.tornerix.android.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.IBinder;

import androidx.media3.common.Player;

import com.drarilin.service.P3PService;
import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.CastActivity;
import com.tornerix.android.tv.ui.activity.VideoActivityTest;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jupnp.UpnpService;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.model.types.UnsignedIntegerFourBytes;
import org.jupnp.model.types.UnsignedIntegerTwoBytes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import binder.ServiceBinder;
import unnamed.ConfigServer;

// The DLNA services run on the loopback only (device_ip); the renderer's local server on a free port (proxy_port).
@RunWith(RobolectricTestRunner.class)
public class CastServicesTest {

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port. The socket closes at the end of the
        // block, leaving only the number.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            Prefers.put("proxy_port", socket.getLocalPort());
        }
        Prefers.put("device_ip", "127.0.0.1");
    }

    @After
    public void tearDown() {
        // commit writes the change synchronously, before the next test starts.
        Prefers.getPrefers().edit().remove("device_ip").remove("proxy_port").commit();
    }

    @Test
    public void p3pServiceAnswersItsBinderWhenTheNamedLibraryIsMissing() {
        Intent intent = new Intent(App.instance, P3PService.class).putExtra("scheme", "forcetv");
        ServiceController<P3PService> controller = Robolectric.buildService(P3PService.class, intent).create();
        IBinder binder = controller.get().onBind(intent);
        assertTrue(binder instanceof ServiceBinder);
        // The library doesn't load here, so the engine never starts; unbinding stops it all the same.
        assertFalse(controller.get().forceTv.running);
        controller.get().onUnbind(intent);
        assertFalse(controller.get().forceTv.running);
    }

    @Test
    public void dlnaCastServiceHandsOutItsRegistryAndControlPoint() {
        ServiceController<DLNACastService> controller = Robolectric.buildService(DLNACastService.class).create();
        AndroidUpnpService upnp = (AndroidUpnpService) controller.get().onBind(new Intent());
        assertNotNull(upnp.getRegistry());
        assertNotNull(upnp.getControlPoint());
        // Nothing is discovered in the test, so the registry holds no devices.
        assertTrue(upnp.getRegistry().getDevices().isEmpty());
        controller.destroy();
    }

    @Test
    public void rendererMapsUpnpVolumeAndMuteOntoTheMusicStream() {
        ServiceController<DLNARendererService> controller = Robolectric.buildService(DLNARendererService.class).create();
        DLNARendererService service = controller.get();
        AudioManager audio = (AudioManager) App.instance.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        UnsignedIntegerFourBytes id = service.renderingControl.getDefaultInstanceID();
        service.renderingControl.setVolume(id, "Master", new UnsignedIntegerTwoBytes(50));
        // UPnP volume 0–100 is scaled to the stream's maximum with integer division. If the
        // maximum is 15, 50 gives 7, and reading back gives 7*100/15 = 46 rather than 50.
        assertEquals(50 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals((long) (50 * max / 100) * 100 / max, (long) service.renderingControl.getVolume(id, "Master").getValue());
        service.renderingControl.setMute(id, "Master", true);
        assertTrue(service.renderingControl.getMute(id, "Master"));
        controller.destroy();
    }

    private static String soap(String control, String action, String arguments) throws Exception {
        // Every request addresses InstanceID 0 of the AV transport.
        String envelope = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
                + " xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID>" + arguments + "</u:" + action + "></s:Body></s:Envelope>";
        Request request = new Request.Builder().url(control).header("SOAPACTION", "\"urn:schemas-upnp-org:service:AVTransport:1#" + action + "\"")
                .post(RequestBody.create(envelope, MediaType.get("text/xml; charset=\"utf-8\""))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            // The body is the assertion message, so a SOAP fault shows its text on failure.
            assertEquals(body, 200, response.code());
            return body;
        }
    }

    // A request that the renderer answers through the cast screen's player, on the main thread: that runs meanwhile.
    private static String soapOnTheScreen(String control, String action, String arguments) throws Exception {
        // The HTTP call blocks, so it runs on its own thread. task.get then returns the body or
        // rethrows a failure from soap wrapped in an ExecutionException.
        FutureTask<String> task = new FutureTask<>(() -> soap(control, action, arguments));
        new Thread(task).start();
        ConfigServer.await(task::isDone);
        return task.get();
    }

    @Test
    public void rendererOpensTheCastScreenOnTheAddressAControllerSetsAndPlays() throws Exception {
        ServiceController<DLNARendererService> controller = Robolectric.buildService(DLNARendererService.class).create();
        File clip = File.createTempFile("clip", ".wav");
        // A 30-second clip, which the position query below reports as 00:00:30.
        Files.write(clip.toPath(), VideoActivityTest.wav(30));
        String uri = Uri.fromFile(clip).toString();
        try {
            UpnpService upnp = controller.get().upnpService;
            // The renderer is the only local device registered.
            LocalDevice renderer = upnp.getRegistry().getLocalDevices().iterator().next();
            assertEquals("MediaRenderer", renderer.getType().getType());
            // A controller's SOAP requests to the AV transport, through jupnp's stream server on this device's address.
            int port = upnp.getRouter().getActiveStreamServers(InetAddress.getLoopbackAddress()).get(0).getPort();
            String control = "http://127.0.0.1:" + port + upnp.getConfiguration().getNamespace()
                    .getControlPath(renderer.findService(new UDAServiceType("AVTransport")));
            // The metadata is sent escaped as text inside the CurrentURIMetaData element, which is
            // why it uses &lt; and &gt;.
            String didl = "&lt;DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" "
                    + "xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"&gt;&lt;item id=\"0\" parentID=\"-1\" restricted=\"1\"&gt;"
                    + "&lt;dc:title&gt;Clip&lt;/dc:title&gt;&lt;upnp:class&gt;object.item.videoItem&lt;/upnp:class&gt;&lt;/item&gt;&lt;/DIDL-Lite&gt;";
            soap(control, "SetAVTransportURI", "<CurrentURI>" + uri + "</CurrentURI><CurrentURIMetaData>" + didl + "</CurrentURIMetaData>");
            // Setting the URI alone starts no screen; only Play opens the cast screen, carrying
            // the URI and the DIDL title.
            assertNull(shadowOf(App.instance).getNextStartedActivity());
            soap(control, "Play", "<Speed>1</Speed>");
            Intent cast = shadowOf(App.instance).getNextStartedActivity();
            assertEquals(CastActivity.class.getName(), cast.getComponent().getClassName());
            assertEquals(uri, cast.getStringExtra("url"));
            assertEquals("Clip", cast.getStringExtra("name"));
            // Pause, Seek, Play and Stop act on the player of the cast screen, which reports where it is.
            ActivityController<CastActivity> screen = Robolectric.buildActivity(CastActivity.class, cast).setup();
            Player player = screen.get().players.controller.player;
            // The test waits until the clip actually plays, so Pause has something to act on.
            ConfigServer.await(player::isPlaying);
            soapOnTheScreen(control, "Pause", "");
            assertFalse(player.getPlayWhenReady());
            soapOnTheScreen(control, "Seek", "<Unit>REL_TIME</Unit><Target>00:00:05</Target>");
            String info = soapOnTheScreen(control, "GetPositionInfo", "");
            assertTrue(info, info.contains("<RelTime>00:00:05</RelTime>") && info.contains("<TrackDuration>00:00:30</TrackDuration>"));
            soapOnTheScreen(control, "Play", "<Speed>1</Speed>");
            assertTrue(player.getPlayWhenReady());
            // Play on an open cast screen resumes its player instead of starting another screen.
            assertNull(shadowOf(App.instance).getNextStartedActivity());
            soapOnTheScreen(control, "Stop", "");
            assertEquals(Player.STATE_IDLE, player.getPlaybackState());
            screen.pause().stop().destroy();
        } finally {
            // The service is destroyed and the clip deleted even when an assertion fails.
            controller.destroy();
            clip.delete();
        }
    }
}
