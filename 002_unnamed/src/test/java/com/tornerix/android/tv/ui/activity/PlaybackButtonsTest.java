/*
 * Exercises the playback buttons row on the live and video screens, built from a script list
 * stored in the mpv_scripts preference. Child 0 is the mode button that opens the script manager,
 * and later children run commands on the player engine. The manager is a SelectionDialog whose
 * page object holds the current page, the selected script and command mode. Its edits are written
 * back to the stored list. Each test binds PlaybackService itself, and tearDown destroys the
 * screen, then the service, then empties the preference.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import unnamed.ConfigServer;
import unnamed.MpvScript;
import unnamed.MpvScripts;
import unnamed.PlaybackBinder;
import unnamed.SelectionDialog;

/** The live screen's playback buttons row runs a command button; its mode button, or a button's long press on that script, opens the script manager. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackButtonsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept as fields so tearDown can destroy whatever a test built; screen is null-checked because
     * a test may fail before any activity exists.
     */
    private ServiceController<PlaybackService> service;
    private ActivityController<? extends android.app.Activity> screen;

    @After
    public void tearDown() {
        if (screen != null) screen.destroy();
        service.destroy();
        // The script list seeds the button row, so it is emptied to keep the next test from
        // inheriting edits.
        Prefers.put("mpv_scripts", "");
    }

    /**
     * RecyclerView creates children only after measure and layout, which the test runs by hand at
     * a fixed 1000x2000 size. The position indexes laid-out children, which matches adapter
     * positions only while the list is unscrolled.
     */
    private static View row(RecyclerView items, int position) {
        items.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1000, 2000);
        return items.getChildAt(position);
    }

    /**
     * Saves finish off the main thread, so this polls until MpvScripts holds the expected count,
     * treating a read that throws as not yet. It then idles the main looper so UI updates from the
     * save run before the list is returned.
     */
    private static List<MpvScript> stored(int size) throws Exception {
        ConfigServer.await(() -> {
            try {
                return MpvScripts.getAll().size() == size;
            } catch (Exception e) {
                return false;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return MpvScripts.getAll();
    }

    @Test
    public void aButtonRunsItsCommandAndTheManagerAddsAndEditsCommands() throws Exception {
        // Seeds a plain command and a .lua script file; only the command becomes a button below.
        Prefers.put("mpv_scripts", "[{\"id\":\"p\",\"title\":\"Pause\",\"command\":\"cycle pause\"},{\"id\":\"s\",\"title\":\"Stats\",\"command\":\"/mpv/stats.lua\"}]");
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PlaybackService.class).create();
        // LiveActivity binds to PlaybackService, and registering a PlaybackBinder over the created
        // service lets that bind succeed under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), new PlaybackBinder(service.get()));
        ActivityController<LiveActivity> live = Robolectric.buildActivity(LiveActivity.class).setup();
        screen = live;
        shadowOf(Looper.getMainLooper()).idle();
        LiveActivity activity = live.get();
        PlaybackButtonsView buttons = activity.findViewById(R.id.buttons);
        // ExoPlayer plays: the mode button and the command it can run; the script file is an mpv one.
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals(2, buttons.getChildCount());
        assertEquals("Pause", ((TextView) buttons.getChildAt(1)).getText().toString());
        boolean playing = activity.controller.engine.getPlayWhenReady();
        buttons.getChildAt(1).performClick();
        // cycle pause toggles play-when-ready, so the value flips from whatever it was before the
        // click.
        assertEquals(!playing, activity.controller.engine.getPlayWhenReady());

        // A long press opens the manager on that script's actions.
        assertTrue(buttons.getChildAt(1).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        SelectionDialog pressed = (SelectionDialog) activity.getSupportFragmentManager().findFragmentByTag("playback_buttons");
        assertEquals("p", pressed.page.selectedScript.id);
        // Page 1 is the action list for the long-pressed script p.
        assertEquals(1, pressed.page.page);
        pressed.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectionDialog dialog = (SelectionDialog) activity.getSupportFragmentManager().findFragmentByTag("playback_buttons");
        RecyclerView items = (RecyclerView) dialog.binding.itemsOrPreset08;
        // The live screen is a video screen: with ExoPlayer the manager lists and edits command buttons only.
        assertTrue(dialog.page.commandMode);
        // Only Pause is listed, because the script file is left out in command mode.
        assertEquals(1, dialog.page.adapter.getItemCount());
        // Add: the command editor.
        ((View) dialog.binding.primaryOrResetButton).performClick();
        ((TextView) dialog.binding.titleOrPreset01).setText("Skip");
        ((TextView) dialog.binding.commandOrLongPressSpeed).setText("seek 85");
        ((View) dialog.binding.primaryOrResetButton).performClick();
        // The new command is appended as the third stored entry, after the two seeded ones.
        assertEquals("seek 85", stored(3).get(2).command);
        // Edit: the button's actions, then its command editor.
        row(items, 0).performClick();
        // Clicking the row opens its actions, and the edit-command row is found by the index of
        // its string id in actionIds instead of a fixed position.
        row(items, dialog.page.actionIds.indexOf(R.string.mpv_script_edit_command)).performClick();
        ((TextView) dialog.binding.titleOrPreset01).setText("Info");
        ((View) dialog.binding.primaryOrResetButton).performClick();
        // Waits for the view model's flag to clear before the stored list is read.
        ConfigServer.await(() -> !dialog.page.viewModel.flag);
        assertEquals("Info", stored(3).get(0).title);
        assertFalse(dialog.page.viewModel.flag);
    }

    @Test
    public void theVideoScreensRowRunsExoCommandsAndItsManagerEditsCommands() throws Exception {
        Prefers.put("mpv_scripts", "[{\"id\":\"p\",\"title\":\"Pause\",\"command\":\"cycle pause\"}]");
        // Reuses VideoActivityTest's helpers to bind the service and start a clip from the
        // temporary folder.
        service = VideoActivityTest.bindPlayback();
        ActivityController<VideoActivity> video = VideoActivityTest.playClip(folder);
        screen = video;
        VideoActivity activity = video.get();
        PlaybackButtonsView buttons = activity.findViewById(R.id.buttons);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        boolean playing = activity.playbackService.playerController.engine.getPlayWhenReady();
        buttons.getChildAt(1).performClick();
        assertEquals(!playing, activity.playbackService.playerController.engine.getPlayWhenReady());
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectionDialog dialog = (SelectionDialog) activity.getSupportFragmentManager().findFragmentByTag("playback_buttons");
        // ExoPlayer plays: the manager edits command buttons only, and add opens the command editor.
        assertTrue(dialog.page.commandMode);
        ((View) dialog.binding.primaryOrResetButton).performClick();
        // In command mode, add lands on page 4, the command editor.
        assertEquals(4, dialog.page.page);
    }
}
