/*
 * Drives the media config screen against a local config server: it picks a VOD config, waits for
 * its URL to load, and picks a home site through the site dialog. It then picks a wallpaper config
 * and checks that it becomes the current wallpaper.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;

import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.db.AppDatabaseTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfigServer;
import unnamed.Settings;
import unnamed.SiteDialog;
import unnamed.WallSettings;

@RunWith(RobolectricTestRunner.class)
public class MediaConfigActivityTest {

    @After
    public void tearDown() throws Exception {
        // Settings and WallSettings are shared singletons. Clearing their configs and the test
        // database keeps one test's loaded config out of the next.
        Settings.instance.config = null;
        WallSettings.instance.config = null;
        AppDatabaseTest.reset();
    }

    @Test
    public void aChosenVodConfigLoadsAndTheSitePickerSetsItsHome() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            MediaConfigActivity activity = Robolectric.buildActivity(MediaConfigActivity.class).setup().get();
            activity.setConfig(Config.find(server.base + "/vod.json", 0));
            // Loading finishes off the main thread, so the test polls until the URL field fills
            // instead of asserting at once.
            ConfigServer.await(() -> activity.binding.vodUrl.getText().length() > 0);
            assertEquals(server.base + "/vod.json", activity.binding.vodUrl.getText().toString());
            activity.binding.vodHome.performClick();
            // Idling the main looper lets the click's pending fragment transaction commit, so the
            // SiteDialog can then be found by its tag.
            ShadowLooper.idleMainLooper();
            SiteDialog dialog = (SiteDialog) activity.getSupportFragmentManager().findFragmentByTag("SiteDialog");
            dialog.onItemClick(Settings.instance.getSite("two"));
            assertEquals("two", Config.vod().getHome());
            activity.setConfig(Config.find(server.base + "/wall.png", 2));
            ConfigServer.await(() -> activity.binding.wallUrl.getText().length() > 0);
            assertEquals(server.base + "/wall.png", WallSettings.instance.getCurrent().getUrl());
        }
    }
}
