/*
 * Drives the sleep timer on a playing clip: the setting button opens the control sheet, its timer
 * item opens TimerDialog, and a preset plus the delay button starts a countdown held in
 * DanmakuPrefs.state.timer. Time is advanced on the main looper, so the countdown and the closing
 * of the player happen without real waiting. The finally block cancels and clears that shared
 * static timer before tearing the screen and service down.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tornerix.android.tv.service.PlaybackService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import unnamed.ControlDialog;
import unnamed.DanmakuPrefs;
import unnamed.TimerDialog;

/** The control sheet's timer item opens the sleep timer; a preset plus five minutes runs out and closes the player. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theSleepTimerRunsOutAndClosesThePlayer() throws Exception {
        ServiceController<PlaybackService> service = VideoActivityTest.bindPlayback();
        ActivityController<VideoActivity> screen = VideoActivityTest.playClip(folder);
        try {
            VideoActivity activity = screen.get();
            activity.binding.setting.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((View) find(activity, ControlDialog.class).binding.timer).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            TimerDialog dialog = find(activity, TimerDialog.class);
            // Before any timer runs, the countdown view is hidden.
            assertEquals(View.GONE, dialog.binding.timer.getVisibility());
            dialog.binding.time1.performClick();
            dialog.binding.delay.performClick();
            // After 2.5 seconds the tick reads 19:59, so time1 plus delay set 20 minutes, and the
            // preset list is hidden while the timer runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertEquals("19:59", dialog.binding.tick.getText().toString());
            assertEquals(View.GONE, dialog.binding.list.getVisibility());
            // Another 20 minutes passes the end: the timer is cleared, the activity finishes and
            // playback stops.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
            assertNull(DanmakuPrefs.state.timer);
            assertTrue(activity.isFinishing());
            assertFalse(activity.playbackService.playerController.engine.getPlayWhenReady());
        } finally {
            if (DanmakuPrefs.state.timer != null) DanmakuPrefs.state.timer.cancel();
            DanmakuPrefs.state.timer = null;
            screen.pause().stop().destroy();
            service.destroy();
        }
    }

    /**
     * Returns the first top-level fragment of the given type, or null; child fragment managers are
     * not searched.
     */
    private static <T extends Fragment> T find(VideoActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }
}
