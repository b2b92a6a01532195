/*
 * Robolectric test of adding a live source: the list screen opens the edit screen, the saved
 * options are parsed back, and the new row loads its config and reopens for editing. ConfigServer
 * provides the local base URL for the source, and tearDown resets the Repository and the database
 * so the saved config does not leak into other tests.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.LiveSourceOptions;
import com.tornerix.android.tv.db.AppDatabaseTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ConfigServer;
import unnamed.Repository;

@RunWith(RobolectricTestRunner.class)
public class LiveConfigActivityTest {

    @After
    public void tearDown() throws Exception {
        // The repository's config is nulled before clear, so the next test starts with no live
        // config.
        Repository.instance.config = null;
        Repository.instance.clear();
        AppDatabaseTest.reset();
    }

    @Test
    public void addingALiveSourceSavesItsOptionsAndListsIt() throws Exception {
        // try-with-resources closes the server even if an assertion fails.
        try (ConfigServer server = new ConfigServer()) {
            ActivityController<LiveConfigActivity> controller = Robolectric.buildActivity(LiveConfigActivity.class).setup();
            LiveConfigActivity list = controller.get();
            assertEquals(View.VISIBLE, list.binding.empty.getVisibility());
            list.binding.button.performClick();
            Intent add = shadowOf(list).getNextStartedActivity();
            // The add button opens the edit screen with id 0 for a new config.
            assertEquals(0, add.getIntExtra("id", -1));
            LiveConfigEditActivity edit = Robolectric.buildActivity(LiveConfigEditActivity.class, add).setup().get();
            edit.binding.save.performClick();
            // Saving without a URL leaves the edit screen open.
            assertFalse("no URL, no save", edit.isFinishing());
            edit.binding.name.setText("Home");
            edit.binding.url.setText(server.base + "/live.json");
            edit.binding.advanced.performClick();
            assertEquals(View.VISIBLE, edit.binding.advancedGroup.getVisibility());
            edit.binding.ua.setText("Box");
            edit.binding.headers.setText("X-Token=1\nReferer: http://site/?a=b");
            edit.binding.autoRefresh.setChecked(false);
            // Turning auto refresh off disables the interval picker.
            assertFalse(edit.binding.interval.isEnabled());
            edit.binding.save.performClick();
            assertTrue(edit.isFinishing());
            Config saved = Config.getAll(1).get(0);
            assertEquals("Home", saved.getName());
            LiveSourceOptions options = LiveSourceOptions.from(saved);
            assertEquals("Box", options.getUserAgent());
            assertEquals("1", options.getHeaders().get("X-Token"));
            assertEquals("http://site/?a=b", options.getHeaders().get("Referer"));
            assertFalse(options.isAutoRefresh());
            assertEquals(1, list.adapter.getItemCount());
            assertEquals(View.GONE, list.binding.empty.getVisibility());
            // The row loads its config as the live config.
            list.binding.recycler.measure(0, 0);
            list.binding.recycler.layout(0, 0, 1000, 1000);
            list.binding.recycler.getChildAt(0).performClick();
            // Loading from the row happens asynchronously, so the test waits until the repository
            // holds lives.
            ConfigServer.await(() -> Repository.instance.lives != null);
            assertEquals(2, Repository.instance.getLives().size());
            // The clicked row's config id becomes the adapter's selectedId.
            assertEquals(saved.getId(), list.adapter.selectedId);
            // Editing opens the saved config's values.
            list.binding.recycler.getChildAt(0).findViewById(R.id.edit).performClick();
            // The edit action's intent reopens the saved config, with its user agent filled in and
            // the advanced group shown.
            LiveConfigEditActivity again = Robolectric.buildActivity(LiveConfigEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            assertEquals("Box", again.binding.ua.getText().toString());
            assertEquals(View.VISIBLE, again.binding.advancedGroup.getVisibility());
            controller.destroy();
        }
    }
}
