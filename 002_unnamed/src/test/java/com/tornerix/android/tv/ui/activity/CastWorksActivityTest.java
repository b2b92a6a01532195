/*
 * Tests CastWorksActivity, which lists the works of a named person found by searching the
 * configured sites. Two tests load a config from a local ConfigServer through Settings.load and
 * wait for the recorder to report done. They then start the activity and wait for its adapter to
 * fill. The third test only checks how the size preference shapes the grid. tearDown clears the
 * static config and resets the database, because Settings.instance is shared across tests.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.db.AppDatabaseTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.ConfigLoadTest;
import unnamed.ConfigServer;
import unnamed.ResourceUtil;
import unnamed.Settings;

@RunWith(RobolectricTestRunner.class)
public class CastWorksActivityTest {

    @After
    public void tearDown() throws Exception {
        // Settings.instance is static and outlives the test; clearing it keeps a later test from
        // seeing this test's sites.
        Settings.instance.config = null;
        AppDatabaseTest.reset();
    }

    @Test
    public void searchesTheSearchableSitesForTheNameAndOpensAWork() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
            // Loading runs asynchronously; the recorder is how the test learns it has finished
            // before the activity starts searching.
            Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
            ConfigServer.await(recorder::done);
            Intent intent = new Intent().putExtra("name", "Ann").putExtra("type", "ACTOR");
            CastWorksActivity activity = Robolectric.buildActivity(CastWorksActivity.class, intent).setup().get();
            assertEquals("Movies of Ann", activity.binding.third.getTitle().toString());
            // Only the searchable site answers: its two works, as rect covers.
            ConfigServer.await(() -> activity.adapter.getItemCount() == 2);
            assertEquals(2, activity.adapter.getItemCount());
            // RecyclerView creates children only after measure and layout, so the test sizes it as
            // a 1280 × 720 screen to get a cover view to click.
            activity.binding.second.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            activity.binding.second.layout(0, 0, 1280, 720);
            View cover = activity.binding.second.getChildAt(0);
            // A long click on a cover is not handled, so performLongClick returns false.
            assertFalse(cover.performLongClick());
            cover.performClick();
            // The cover's click starts VideoActivity, carrying the work's site key and name as
            // extras.
            Intent video = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
            assertEquals("one", video.getStringExtra("key"));
            assertEquals("Ann One", video.getStringExtra("name"));
        }
    }

    @Test
    public void theSizeSettingPicksTheCoversARow() {
        // Extra large (the settings' Size row): two covers a row, as wide as two fit with their gaps.
        Prefers.put("size", 3);
        Intent intent = new Intent().putExtra("name", "Ann").putExtra("type", "ACTOR");
        CastWorksActivity activity = Robolectric.buildActivity(CastWorksActivity.class, intent).setup().get();
        assertEquals(2, ((GridLayoutManager) activity.binding.second.getLayoutManager()).getSpanCount());
        int space = ResourceUtil.dpToPx(activity, 8);
        // Two covers a row leave three 8 dp gaps (both edges and the middle), so each cover is
        // (screen width − 3 × gap) / 2. For example, 1280 px with 8 px gaps gives (1280 − 24) / 2
        // = 628.
        assertEquals((activity.getResources().getDisplayMetrics().widthPixels - space * 3) / 2, activity.adapter.imageSize[0]);
    }

    @Test
    public void sitesAnsweringAtOnceAllShow() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
            Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
            ConfigServer.await(recorder::done);
            Intent intent = new Intent().putExtra("name", "Ann").putExtra("type", "ACTOR");
            CastWorksActivity activity = Robolectric.buildActivity(CastWorksActivity.class, intent).setup().get();
            ConfigServer.await(() -> activity.adapter.getItemCount() == 2);
            // Two answers before the main thread runs: both lists are appended.
            new task.SiteSearchTask(activity, Settings.instance.getSites().get(0), 2).run();
            new task.SiteSearchTask(activity, Settings.instance.getSites().get(0), 2).run();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // The activity's own search gives two works and each direct run adds two more: 2 + 2 +
            // 2 = 6, so neither late answer replaced the other.
            assertEquals(6, activity.adapter.getItemCount());
        }
    }
}
