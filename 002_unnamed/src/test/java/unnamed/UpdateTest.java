/*
 * Runs the in-app update flow end to end against a JDK HttpServer on a loopback port, which serves
 * a release JSON and a three-byte APK. offerUpdate points the app's release metadata at that
 * server, starts HomeActivity and waits for the shared UpdateHolder.checker to finish its check.
 * It returns the dialog tagged "update" if one was shown. The tests then check the offered title
 * and notes, the download through UpdateService with its notification and install intent, and that
 * an equal or older tag offers nothing. The server and checker are process-wide, so both are reset
 * around every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.service.UpdateService;
import com.sun.net.httpserver.HttpServer;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.utils.RuntimeInstaller;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private HttpServer server;

    @org.junit.Before
    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        UpdateHolder.checker = new UpdateChecker();
    }

    // Serves the release JSON of that tag, whose asset is a.apk on the same server, points the app's release setting at
    // it and starts the home screen, which checks for an update; returns the update dialog it offers, if any.
    private UpdateDialog offerUpdate(HomeActivity[] home, String tag) throws Exception {
        // Startup hands the app's context over once per JVM; this test's app is the one a process start gives.
        n2.ContextHolder.INSTANCE.contextRef = new java.lang.ref.WeakReference<>(RuntimeEnvironment.getApplication());
        // The asset name contains the runtime ABI with hyphens turned into underscores, for
        // example arm64-v8a gives app-arm64_v8a.apk. The checker can then match it to this device.
        String apk = "app-" + RuntimeInstaller.getAbi().replace('-', '_') + ".apk";
        // Port 0 asks the system for a free port; the actual port is read back through
        // getAddress() for every URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/release", exchange -> {
            // The body holds two headed sections, and the later desc assertion expects only the
            // bullet under the second heading. The size of 3 matches the three bytes that /a.apk
            // serves.
            byte[] body = ("{\"tag_name\":\"" + tag + "\",\"body\":\"# \u96fb\u8996\u7248 x\\n* tv\\n# \u624b\u6a5f\u7248 x\\n* fixed\\n\",\"assets\":[{\"name\":\"" + apk + "\",\"browser_download_url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/a.apk\",\"size\":3,\"digest\":null}]}").getBytes(StandardCharsets.UTF_8);
            // The content length is sent up front, so the response ends after exactly body.length
            // bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/a.apk", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        // Changing Robolectric's package info injects the release URL as metadata without a
        // manifest entry.
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tornerix.android.tv");
        // metaData is null when the manifest declares none, so a Bundle is created before the URL
        // is put into it.
        if (self.applicationInfo.metaData == null) self.applicationInfo.metaData = new Bundle();
        self.applicationInfo.metaData.putString("com.tornerix.update.release", "http://127.0.0.1:" + server.getAddress().getPort() + "/release");
        Prefers.put("privacy_agreed_v1", true);
        home[0] = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls up to 200 times at 25 ms, about 5 s, while the check is pending. Each round drains
        // the main looper so a result posted back can show the dialog.
        for (int i = 0; i < 200 && UpdateHolder.checker.pendingCheck; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Returns null when no dialog was shown; the no-update test relies on this.
        return (UpdateDialog) home[0].getSupportFragmentManager().findFragmentByTag("update");
    }

    @Test
    public void homeStartFindsTheReleaseAndOffersTheUpdate() throws Exception {
        UpdateDialog dialog = offerUpdate(new HomeActivity[1], "v6.0");
        // Tag v6.0 becomes the title Version 6.0, with the leading v dropped.
        assertEquals("Version 6.0", dialog.requireArguments().getString("title"));
        assertEquals("\u2022 fixed", dialog.requireArguments().getString("desc"));
        assertFalse(UpdateHolder.checker.pendingCheck);
    }

    @Test
    public void confirmedUpdateDownloadsTheApkAndOffersItsInstallation() throws Exception {
        HomeActivity[] home = new HomeActivity[1];
        UpdateDialog dialog = offerUpdate(home, "v6.0");
        // The home screen's own start (its receiving side) is not the update's.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started services, so the recorded intent is used to build and
        // start UpdateService by hand.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // downloadFile stays null until the download has finished; the same 5 s polling bound
        // applies.
        for (int i = 0; i < 200 && UpdateHolder.checker.downloadFile == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        File file = UpdateHolder.checker.downloadFile;
        // The file name uses the version digits without the dot: 6.0 gives update-60.apk, and its
        // 3 bytes match what the server sent.
        assertEquals("update-60.apk", file.getName());
        assertEquals(3, file.length());
        assertEquals("Update ready to install", shadowOf(notifications.getNotification(UpdateService.ID)).getContentTitle());
        // The offer to install is an ACTION_VIEW activity started from the home screen.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home[0]).getNextStartedActivity().getAction());
    }

    @Test
    public void aReleaseOfTheVersionTheSettingsShowOffersNoUpdate() throws Exception {
        // An older release is no update either.
        assertNull(offerUpdate(new HomeActivity[1], "v5.9.2"));
        // tearDown is called directly to stop the first server and replace the checker before the
        // second check.
        tearDown();
        HomeActivity[] home = new HomeActivity[1];
        // v5.9.3 is the version the settings screen reports, so the same version offers nothing
        // either.
        assertNull(offerUpdate(home, "v5.9.3"));
        assertFalse(UpdateHolder.checker.pendingCheck);
        home[0].binding.setting.performClick();
        ShadowLooper.idleMainLooper();
        SettingFragment settings = (SettingFragment) home[0].getSupportFragmentManager().findFragmentById(com.tornerix.android.tv.R.id.container);
        assertEquals("5.9.3", settings.binding.versionText.getText().toString());
    }
}
