package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.github.ralmelia.utils.Prefers;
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

    @Test
    public void homeStartFindsTheReleaseAndOffersTheUpdate() throws Exception {
        String apk = "app-" + RuntimeInstaller.getAbi().replace('-', '_') + ".apk";
        byte[] body = ("{\"tag_name\":\"v2.0\",\"body\":\"# \u96fb\u8996\u7248 x\\n* tv\\n# \u624b\u6a5f\u7248 x\\n* fixed\\n\",\"assets\":[{\"name\":\"" + apk + "\",\"browser_download_url\":\"http://127.0.0.1/a.apk\",\"size\":3,\"digest\":null}]}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/release", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        PackageInfo self = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.tornerix.android.tv");
        if (self.applicationInfo.metaData == null) self.applicationInfo.metaData = new Bundle();
        self.applicationInfo.metaData.putString("com.tornerix.update.release", "http://127.0.0.1:" + server.getAddress().getPort() + "/release");
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        UpdateDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            dialog = (UpdateDialog) home.getSupportFragmentManager().findFragmentByTag("update");
        }
        assertNotNull(dialog);
        assertEquals("Version 2.0", dialog.requireArguments().getString("title"));
        assertEquals("\u2022 fixed", dialog.requireArguments().getString("desc"));
        assertFalse(UpdateHolder.checker.pendingCheck);
    }
}
