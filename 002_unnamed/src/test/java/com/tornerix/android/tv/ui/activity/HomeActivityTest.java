/*
 * Tests the app's start path and home screen. The launcher is resolved from the package manager's
 * launch intent. On first start it finishes and opens the privacy gate; agreeing stores
 * privacy_agreed_v1 and opens HomeActivity. Other tests set that flag directly. They check the
 * history row built from saved History records, its edit and clear long clicks, its refresh on
 * resume and on a VOD config event, and a pushed video that loads its config before it opens.
 * Refusing the gate finishes the activity and kills the process.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.db.AppDatabaseTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import n2.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Builds whichever activity the package's launch intent names, so the test follows the
     * manifest rather than a fixed class.
     */
    private static Activity launcher() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tornerix.android.tv");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstStartShowsThePrivacyGateAndAgreeingOpensHome() throws Exception {
        // The context holder is filled when the process starts, before any activity exists.
        assertNotNull("Startup ran at process start", ContextHolder.INSTANCE.contextRef.get());
        Activity home = launcher();
        // Without the agreement flag the launcher finishes at once and starts the gate.
        assertTrue(home.isFinishing());
        Intent gate = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), gate.getComponent().getClassName());
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class, gate).setup().get();
        privacy.findViewById(R.id.agree).performClick();
        assertTrue(Prefers.getBoolean("privacy_agreed_v1"));
        assertEquals(HomeActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        // With the flag stored, a second launch stays open on the home screen.
        Activity again = launcher();
        assertFalse(again.isFinishing());
        assertEquals("Back end", ((TextView) again.findViewById(R.id.title)).getText().toString());
        // The rows: the history title directly before the history row.
        HomeActivity home2 = (HomeActivity) again;
        // homeAdapter holds the string resource id itself as the title item; the item after it is
        // the ListRow backed by historyAdapter.
        assertEquals(R.string.home_history, home2.homeAdapter.get(home2.homeAdapter.indexOf(R.string.home_history)));
        assertEquals(home2.historyAdapter, ((ListRow) home2.homeAdapter.get(home2.homeAdapter.indexOf(R.string.home_history) + 1)).getAdapter());
        // Idling lets the rows view bind its first child, the History title.
        ShadowLooper.idleMainLooper();
        assertEquals("History", ((TextView) home2.binding.rows.getChildAt(0)).getText().toString());
    }

    /**
     * Creates and saves a History under the current VOD config's id; in the test below, First
     * (time 2) shows before Second (time 1).
     */
    private static History history(String key, String name, long time) {
        History item = new History();
        item.setCreateTime(time);
        item.setKey(key);
        item.setVodName(name);
        item.setCid(Config.vod().getId());
        return item.save();
    }

    @Test
    public void historyRowShowsTheVideosAndLongClicksEditThenClearIt() throws Exception {
        // Only this test's histories (a file played by another test class is kept in history too).
        AppDatabaseTest.reset();
        // Sets the flag so HomeActivity opens directly, without the gate.
        Prefers.put("privacy_agreed_v1", true);
        // A key joined by History.SEPARATOR splits into site key s1 and id v1 when its card is
        // clicked.
        history("s1" + History.SEPARATOR + "v1", "First", 2);
        history("b", "Second", 1);
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertEquals(2, home.historyAdapter.size());
        // Measure and layout give the rows real card views; collect then gathers the focusable
        // text views in child order.
        home.binding.rows.measure(0, 0);
        home.binding.rows.layout(0, 0, 1280, 720);
        java.util.List<TextView> cards = new java.util.ArrayList<>();
        collect(home.binding.rows, cards);
        assertEquals("First", cards.get(0).getText().toString());
        // A click opens the video: site key and VOD id from the history key.
        cards.get(0).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("s1", video.getStringExtra("key"));
        assertEquals("v1", video.getStringExtra("id"));
        assertEquals("First", video.getStringExtra("name"));
        // First long click: edit mode, where a click removes that one video.
        cards.get(0).performLongClick();
        assertTrue(home.historyState.editing);
        // In edit mode the click removes the record from the database as well as from the row.
        cards.get(0).performClick();
        assertEquals(1, home.historyAdapter.size());
        assertNull(History.find("s1" + History.SEPARATOR + "v1"));
        // Second long click: the row goes and the config's history is cleared.
        cards.get(0).performLongClick();
        assertFalse(home.historyState.editing);
        assertEquals(0, home.historyAdapter.size());
        assertFalse(home.homeAdapter.get(home.homeAdapter.size() - 1) instanceof ListRow);
        assertTrue(History.get().isEmpty());
        // New history brings the row back when the home screen shows again.
        history("c", "Third", 3);
        // Pausing and resuming makes the screen reload history, which brings the row back with the
        // one new record.
        controller.pause().resume();
        assertEquals(1, home.historyAdapter.size());
        assertTrue(home.homeAdapter.get(home.homeAdapter.indexOf(R.string.home_history) + 1) instanceof ListRow);
        // A newly loaded VOD config refreshes the row too.
        history("d", "Fourth", 4);
        // No looper idle follows the post, so the row refreshes during the post itself and then
        // holds Third and Fourth.
        org.greenrobot.eventbus.EventBus.getDefault().post(new unnamed.ConfigEvent(unnamed.ConfigEventType.VOD));
        assertEquals(2, home.historyAdapter.size());
        // Leaves the database empty for the next test.
        AppDatabaseTest.reset();
    }

    @Test
    public void aPushedVideoLoadsItsConfigThenPlaysFromItsPosition() throws Exception {
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        try (unnamed.ConfigServer server = new unnamed.ConfigServer()) {
            // The serialized History is the cast event's payload; its key and position must
            // survive into the stored record.
            History pushed = new History();
            pushed.setKey("one" + History.SEPARATOR + "1");
            pushed.setVodName("Clip");
            pushed.setPosition(5000);
            // Another config than the current one: it loads first (ActivityCallback2 kind 0), then the video opens.
            org.greenrobot.eventbus.EventBus.getDefault().post(new unnamed.CastEvent("{}", server.base + "/vod.json", pushed.toString()));
            // Waits until the video screen has been started, which happens only after the config
            // load.
            unnamed.ConfigServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
            assertEquals(server.base + "/vod.json", unnamed.Settings.instance.getConfig().getUrl());
            Intent video = shadowOf(home).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
            assertEquals("one", video.getStringExtra("key"));
            assertEquals("1", video.getStringExtra("id"));
            // The pushed position 5000 is stored on the record found by its key.
            assertEquals(5000, History.find("one" + History.SEPARATOR + "1").getPosition());
        } finally {
            // Clears the shared config and the database even when an assertion fails.
            unnamed.Settings.instance.config = null;
            AppDatabaseTest.reset();
        }
    }

    /**
     * Depth-first walk that collects focusable TextViews, which here are the cards, in child
     * order.
     */
    private static void collect(View view, java.util.List<TextView> cards) {
        if (view instanceof TextView && ((TextView) view).isFocusable()) cards.add((TextView) view);
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), cards);
    }

    @Test
    public void refusingEndsTheProcess() {
        // Built without an intent, the gate shows its agree and disagree buttons directly.
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        privacy.findViewById(R.id.disagree).performClick();
        // The read's default is true, so getting false shows the refusal stored the flag rather
        // than leaving it unset.
        assertFalse(Prefers.getBoolean("privacy_agreed_v1", true));
        assertTrue(privacy.isFinishing());
        // Runs 100 ms of the main looper's delayed work, after which no activity has started and
        // the process has been killed.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(privacy).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
