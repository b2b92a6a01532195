/*
 * Opens WebActivity with a JSON "web" extra that names a URL and the cookies it waits for, then
 * checks that the page closes itself once those cookies exist. The activity loads the URL into its
 * web view and checks the CookieManager about once a second. The test sets the cookie itself
 * between two one-second idles.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Robolectric's web view makes no network requests, so a MockWebServer only serves the single
 * request that the test makes by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @After
    public void reset() {
        // CookieManager is a process-wide singleton, so the "token" cookie would otherwise carry
        // over into other tests.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Test
    public void cookiePageClosesOnceThePageSetItsCookie() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one response is queued, so the manual fetch below is the only request the server
        // can answer.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "token=abc").setBody("<html>sign in</html>"));
        server.start();
        String url = server.url("/login").toString();
        // The "cookies" array lists the cookie names that must all be present before the page
        // closes; here that is only "token".
        Intent intent = new Intent().putExtra("web", "{\"url\":\"" + url + "\",\"cookies\":[\"token\"]}");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals(url, loaded);
        // A second passes without the cookie: the page stays and checks again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!page.isFinishing());
        // Robolectric's web view fetches nothing: the test loads the page and stores its cookie as the web view would.
        HttpURLConnection connection = (HttpURLConnection) new URL(loaded).openConnection();
        CookieManager.getInstance().setCookie(loaded, connection.getHeaderField("Set-Cookie"));
        connection.disconnect();
        // The next check finds the cookie stored under the loaded URL and finishes the activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page.isFinishing());
        assertEquals("token=abc", CookieManager.getInstance().getCookie(url));
        server.shutdown();
    }
}
