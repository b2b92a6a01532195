/*
 * Drives the player's control sheet on a playing clip. The setting button opens the sheet, its
 * speed slider changes the playback speed, and its edition control replaces the sheet with the
 * edition dialog. The service and screen come from VideoActivityTest's helpers and are torn down
 * in finally, so a failed assertion still releases the player.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import unnamed.ControlDialog;
import unnamed.EditionDialogFragment;

/** The player's setting button opens the control sheet; its edition control opens the edition dialog. */
@RunWith(RobolectricTestRunner.class)
public class ControlSheetTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the first attached fragment of the given type, or null when there is none; the test
     * uses it both to fetch a dialog and to show that one has closed.
     */
    private static <T extends Fragment> T find(VideoActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    @Test
    public void theSheetsEditionControlOpensTheEditionDialog() throws Exception {
        ServiceController<PlaybackService> service = VideoActivityTest.bindPlayback();
        ActivityController<VideoActivity> screen = VideoActivityTest.playClip(folder);
        try {
            VideoActivity activity = screen.get();
            activity.binding.setting.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ControlDialog sheet = find(activity, ControlDialog.class);
            // While the sheet is open, the on-screen control bar is hidden.
            assertEquals(View.GONE, activity.binding.control.getVisibility());
            // The speed slider (0.1 to 5) shows the player's speed; a drag sets it (ControlSliderListener kind 1).
            com.google.android.material.slider.Slider speed = (com.google.android.material.slider.Slider) sheet.binding.speed;
            assertEquals(1f, speed.getValue(), 0.01f);
            // The slider maps touches to values only after layout, so it is given a 1000 × 100
            // box.
            speed.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            speed.layout(0, 0, 1000, 100);
            long now = android.os.SystemClock.uptimeMillis();
            // A press and release at x = 900, near the top of the slider's range; the test checks
            // only that the value rises above 1 and that the player's speed follows it.
            speed.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 900, 50, 0));
            speed.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, 900, 50, 0));
            // The player's speed must match the slider's value to within 0.01.
            assertEquals(speed.getValue(), activity.playbackService.playerController.getSpeed(), 0.01f);
            org.junit.Assert.assertTrue(speed.getValue() > 1f);
            ((View) sheet.binding.edition).performClick();
            // Idling applies the dialog transaction and the sheet's dismissal before the fragment
            // lookups.
            shadowOf(Looper.getMainLooper()).idle();
            EditionDialogFragment dialog = find(activity, EditionDialogFragment.class);
            assertEquals(activity.getString(com.tornerix.android.tv.R.string.dialog_select_edition), dialog.binding.title.getText().toString());
            // ExoPlayer reads no editions: the list is hidden, the title stays.
            assertEquals(View.GONE, dialog.binding.recycler.getVisibility());
            assertNull("the sheet closes", find(activity, ControlDialog.class));
        } finally {
            screen.pause().stop().destroy();
            service.destroy();
        }
    }
}
