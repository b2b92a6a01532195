/*
 * Drives the local HTTP server as a remote device would. Each test starts DLNARendererService,
 * sends real OkHttp or raw-socket requests to the loopback port, and checks the answer together
 * with its effects on the database, the settings and the activities that start. setUp writes
 * proxy_port and device_ip before it creates the service. tearDown clears the settings, the
 * settings config and the database so that tests stay independent.
 */
package com.github.ralmelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.db.AppDatabaseTest;
import com.tornerix.android.tv.service.DLNARendererService;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ConfigServer;
import unnamed.Settings;
import unnamed.SubtitleServiceDialog;

// The receiving side as another device reaches it: the server listens on the loopback only (device_ip), on a free
// port (proxy_port).
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    private ServiceController<DLNARendererService> service;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Binding port 0 lets the system choose a free port. The port is stored, and closing the
        // socket releases it for the server.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            Prefers.put("proxy_port", socket.getLocalPort());
        }
        Prefers.put("device_ip", "127.0.0.1");
        base = "http://127.0.0.1:" + Proxy.getPort();
        service = Robolectric.buildService(DLNARendererService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        // commit writes synchronously, so the cleared settings are in place before the next test
        // starts.
        Prefers.getPrefers().edit().clear().commit();
        Settings.instance.config = null;
        AppDatabaseTest.reset();
    }

    /**
     * Sends a GET, or a POST when a form is given, and returns the whole body whatever the status.
     * Try-with-resources closes the response.
     */
    private byte[] call(String path, FormBody form) throws Exception {
        Request.Builder request = new Request.Builder().url(base + path);
        if (form != null) request.post(form);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().bytes();
        }
    }

    @Test
    public void deviceAnswersThisDeviceOnTheServersAddress() throws Exception {
        // The device answer must give the server's own address as its ip and mark the device as
        // the app.
        Device device = Device.objectFrom(new String(call("/device", null)));
        assertEquals(base, device.getIp());
        assertTrue(device.isApp());
    }

    @Test
    public void aPushedVideoLoadsItsConfigAndOpensThePlayerAtItsPosition() throws Exception {
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen starts the receiving side (setUp created it, as Android would).
        assertEquals(DLNARendererService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        try (ConfigServer config = new ConfigServer()) {
            History pushed = new History();
            // The key joins site "one" and id "1" with History.SEPARATOR. The started
            // VideoActivity must receive "1" as its id extra, and the saved history must keep
            // position 5000.
            pushed.setKey("one" + History.SEPARATOR + "1");
            pushed.setVodName("Clip");
            pushed.setPosition(5000);
            FormBody form = new FormBody.Builder().add("device", "{}").add("config", config.base + "/vod.json").add("history", pushed.toString()).build();
            assertEquals("OK", new String(call("/action?do=cast", form)));
            // The cast is handled asynchronously, so the test polls until an activity start has
            // been recorded.
            ConfigServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
            Intent video = shadowOf(home).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
            assertEquals("1", video.getStringExtra("id"));
            assertEquals(5000, History.find("one" + History.SEPARATOR + "1").getPosition());
        }
    }

    @Test
    public void aTwoWaySyncAnswersThisSidesHistoryAndKeepsTheSenders() throws Exception {
        // The received history must take this config's id as its cid.
        Config config = Config.find("http://127.0.0.1/vod.json", 0);
        History mine = new History();
        mine.setKey("site@@@mine");
        mine.setCid(config.getId());
        mine.save();
        History theirs = new History();
        theirs.setKey("site@@@theirs");
        FormBody form = new FormBody.Builder().add("device", "{}").add("config", config.getUrl()).add("targets", "[" + theirs + "]").build();
        // Mode 0 is the two-way sync. The answer lists only this side's history, and the sender's
        // entry is saved under the local config.
        String answer = new String(call("/action?do=sync&mode=0&type=history", form));
        assertTrue(answer, answer.contains("site@@@mine") && !answer.contains("site@@@theirs"));
        assertEquals(config.getId(), History.find("site@@@theirs").getCid());
        // A download only answers: the sender's list stays there.
        History other = new History();
        other.setKey("site@@@other");
        call("/action?do=sync&mode=2&type=history", new FormBody.Builder().add("targets", "[" + other + "]").build());
        assertEquals(null, History.find("site@@@other"));
    }

    @Test
    public void aSettingFillsTheOpenServiceKeyAndSavesIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight);
        SubtitleServiceDialog dialog = new SubtitleServiceDialog();
        Bundle args = new Bundle();
        args.putString("service", "ASSRT");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "service");
        // Running the main looper completes the fragment transaction, so the dialog's binding
        // exists before the click.
        ShadowLooper.idleMainLooper();
        dialog.binding.serviceEnabledRow.performClick();
        // What a browser sends from the page at / (another device's Push opens it).
        String page = new String(call("/", null));
        // The page must hold a form that posts do=setting and a text field to /action, which are
        // the same fields the next call sends directly.
        assertTrue(page, page.contains("action=\"/action\"") && page.contains("name=\"do\" value=\"setting\"") && page.contains("name=\"text\""));
        call("/action", new FormBody.Builder().add("do", "setting").add("text", "abc123").build());
        // The key fills in and saves as a typed one would; the dialog closes.
        ConfigServer.await(() -> "abc123".equals(Prefers.getString("subtitle_search_token")));
        assertEquals("abc123", Prefers.getString("subtitle_search_token"));
        // getDialog is null once the dialog has been dismissed.
        assertEquals(null, dialog.getDialog());
    }

    @Test
    public void aLocalFileIsServedUnderFile() throws Exception {
        // /file/ maps onto Path.rootPath, so /file/Movies/clip.mp4 must return the three bytes
        // written here.
        File file = new File(Path.rootPath(), "Movies/clip.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, call("/file/Movies/clip.mp4", null));
        // A path that leaves the shared storage, sent as is (a client would resolve it first).
        Files.write(new File(Path.rootPath()).toPath().resolveSibling("secret.txt"), new byte[]{4});
        // Both the plain parent step and the percent-encoded one must get 404. An HTTP/1.0 line
        // followed by a blank line ends the request, and only the status line is read.
        for (String path : new String[]{"/file/../secret.txt", "/file/%2e%2e/secret.txt"}) {
            try (Socket socket = new Socket("127.0.0.1", Proxy.getPort())) {
                socket.getOutputStream().write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes());
                String status = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                assertTrue(status, status.contains(" 404 "));
            }
        }
    }

    @Test
    public void parseFramesEachWebParseWithThePlayAddress() throws Exception {
        String page = new String(call("/parse?jxs=http://a/?url=;http://b/jx?v=&url=http://site/play/1", null));
        assertTrue(page, page.contains("<iframe src=\"http://a/?url=http://site/play/1\">") && page.contains("<iframe src=\"http://b/jx?v=http://site/play/1\">"));
    }
}
