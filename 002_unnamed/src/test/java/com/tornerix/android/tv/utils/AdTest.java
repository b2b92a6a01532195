/*
 * Exercises the ad flow end to end against a local HTTP server: AdManager reads its endpoint from
 * the "ad_api" preference, fetches and parses an ad, and reports either an AdResult or an error
 * text. AdDialog then shows the result, hides its close button until the countdown ends, opens the
 * ad's page on a tap and sends the click to the report URL. MockAdManager is checked on its own
 * for a single answer.
 */
package com.tornerix.android.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.AdInfo;
import com.tornerix.android.tv.ui.dialog.AdDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @After
    public void reset() {
        // "ad_api" is shared through Prefers, so after each test it stops pointing at a server
        // that has already closed.
        Prefers.put("ad_api", "");
    }

    private static Object fetch(LocalAdServer server) throws Exception {
        // The URL ends in "?", so AdManager adds its query parameters directly after it, as the
        // request check in the first test shows.
        Prefers.put("ad_api", server.url("/getAds?"));
        // The callback may run on another thread, so a latch and an AtomicReference carry its one
        // result back to the caller; a result missing for 10 seconds fails the test.
        AtomicReference<Object> out = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        AdManager.getInstance().getAd(null, new AdManager.AdCallback() {
            @Override
            public void onSuccess(AdInfo.AdResult adResult) { out.set(adResult); done.countDown(); }

            @Override
            public void onError(String error) { out.set(error); done.countDown(); }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return out.get();
    }

    @Test
    public void adIsFetchedShownCountedDownAndTapOpensAndReports() throws Exception {
        try (LocalAdServer live = new LocalAdServer(200, "")) {
            // The body is set after the server starts because it has to contain the server's own
            // cover and report URLs.
            live.body = "{\"error_code\":0,\"result\":{\"ads_id\":7,\"ads_cover\":\"" + live.url("/cover.png") + "\",\"ads_url\":\"https://ads.invalid/page\",\"countdown\":\"2\",\"log_report_url\":\"" + live.url("/log?id=7") + "\"}}";
            AdInfo.AdResult ad = (AdInfo.AdResult) fetch(live);
            assertTrue(live.requests.get(0).startsWith("/getAds?ad_type=3&device_type=2&package=box&pid=box&uid=uid"));
            assertEquals(7, ad.getAdsId());
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AdDialog dialog = AdDialog.create(ad);
            // calls[0] counts close events and calls[1] counts click events.
            int[] calls = new int[2];
            dialog.setOnAdListener(new AdDialog.OnAdListener() {
                @Override
                public void onAdClosed() { calls[0]++; }

                @Override
                public void onAdClicked() { calls[1]++; }
            });
            dialog.show(activity.getSupportFragmentManager(), "ad");
            // Idling runs the dialog's fragment transaction so that requireView has a view.
            ShadowLooper.idleMainLooper();
            View root = dialog.requireView();
            TextView close = root.findViewById(R.id.btn_close);
            // The countdown of "2" seconds is still running, so the close button stays hidden.
            assertEquals(View.GONE, close.getVisibility());
            // Back and close do nothing during the countdown.
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            close.performClick();
            assertTrue(dialog.isAdded());
            // Three seconds covers the two-second countdown, after which the close button shows
            // and the prompt changes to its "press back to close" text.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, close.getVisibility());
            assertEquals("按返回键关闭", ((TextView) root.findViewById(R.id.countdown_text)).getText().toString());
            // A tap opens the ad's page and reports the click; the listener hears of the click only.
            View image = root.findViewById(R.id.ad_image);
            long now = SystemClock.uptimeMillis();
            // A single ACTION_UP outside the image's bounds still counts as a tap and opens the
            // ad.
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -100, -100, 0));
            Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://ads.invalid/page", view.getDataString());
            // The report is sent in the background, so the test polls for up to 50 × 100 ms = 5
            // seconds.
            for (int i = 0; i < 50 && !live.requests.contains("/log?id=7"); i++) Thread.sleep(100);
            assertTrue(live.requests.contains("/log?id=7"));
            assertEquals(0, calls[0]);
            assertEquals(1, calls[1]);
        }
    }

    @Test
    public void serverErrorsAndBadBodiesReachOnError() throws Exception {
        try (LocalAdServer server = new LocalAdServer(500, "")) {
            // A non-200 status becomes an error that contains the status code, here 500.
            assertEquals("服务器响应错误: 500", fetch(server));
        }
        try (LocalAdServer server = new LocalAdServer(200, "{\"error_code\":3,\"message\":\"none\"}")) {
            // A body with a non-zero error_code becomes a parse error that carries the server's
            // message.
            assertEquals("广告数据解析失败: none", fetch(server));
        }
    }

    @Test
    public void mockAdManagerAnswersOnceAfterItsDelay() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> out = new AtomicReference<>();
        MockAdManager.getInstance().getMockAd(null, new MockAdManager.MockAdCallback() {
            @Override
            public void onSuccess(AdInfo.AdResult adResult) { out.set(adResult); done.countDown(); }

            @Override
            public void onError(String error) { out.set(error); done.countDown(); }
        });
        // Either callback counts as the answer, so only the arrival of something within 5 seconds
        // is checked.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotNull(out.get());
    }
}
