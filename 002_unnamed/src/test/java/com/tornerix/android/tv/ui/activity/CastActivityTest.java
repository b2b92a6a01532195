/*
 * Plays a local WAV file through CastActivity under Robolectric and drives its on-screen controls.
 * The clip comes from VideoActivityTest.wav and is written to a temporary folder. It is passed as
 * a file Uri in the url extra, with name as the title. After setup and one main-looper idle, the
 * test checks the title, the player's media item and the first scale and speed labels, then clicks
 * scale, play and back in turn.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.tornerix.android.tv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CastActivityTest {

    /**
     * Deleted after each test, so the clip file never outlives it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void castScreenPlaysTheAddressAndItsActionsScaleToggleAndClose() throws Exception {
        File clip = folder.newFile("clip.wav");
        Files.write(clip.toPath(), VideoActivityTest.wav());
        String url = Uri.fromFile(clip).toString();
        // Both extras are read when the screen is set up: url is what the player opens and name is
        // the title it shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CastActivity.class).putExtra("url", url).putExtra("name", "Cast clip");
        ActivityController<CastActivity> screen = Robolectric.buildActivity(CastActivity.class, intent).setup();
        // Runs the player's posted work so its current media item is set before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        CastActivity activity = screen.get();
        assertEquals("Cast clip", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        assertEquals(url, activity.players.controller.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Default", ((TextView) activity.findViewById(R.id.scale)).getText().toString());
        assertEquals("1.00x", ((TextView) activity.findViewById(R.id.speed)).getText().toString());
        // Scale steps through the labels; the index is the player view's resize mode.
        activity.findViewById(R.id.scale).performClick();
        assertEquals("16:9", ((TextView) activity.findViewById(R.id.scale)).getText().toString());
        assertEquals(1, ((PlayerView) activity.binding.playerView).getResizeMode());
        // The clip starts playing by itself, so the first click on play pauses it.
        assertTrue(activity.players.controller.player.getPlayWhenReady());
        activity.findViewById(R.id.play).performClick();
        assertFalse(activity.players.controller.player.getPlayWhenReady());
        // Back finishes the screen; destroy then releases the activity and its player.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        screen.destroy();
    }
}
