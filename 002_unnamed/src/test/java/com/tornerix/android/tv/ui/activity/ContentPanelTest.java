/*
 * Checks that a subtitle file loaded through the track dialog can be browsed cue by cue in the
 * content panel. setUp binds the playback service and starts VideoActivity on a clip through
 * VideoActivityTest's helpers. The test writes a two-cue SRT and answers the dialog's file-picker
 * request with that file. It then clicks the content action of a new dialog and waits for the
 * panel's list to show both cues. tearDown takes the activity through pause, stop and destroy
 * before destroying the service.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.service.PlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import unnamed.ContentPanelFragment;
import unnamed.SubtitleDialogFragment;

/**
 * The track dialog's content action opens the content panel, which lists the cues of the loaded subtitle file.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPanelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<PlaybackService> service;
    private ActivityController<VideoActivity> screen;

    @Before
    public void setUp() throws Exception {
        service = VideoActivityTest.bindPlayback();
        screen = VideoActivityTest.playClip(folder);
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        service.destroy();
    }

    /**
     * Builds the track dialog with type 3 in its arguments and shows it on the video screen. It
     * then idles the main looper so the dialog's views exist before the caller clicks them.
     */
    private SubtitleDialogFragment openTracks() {
        SubtitleDialogFragment dialog = new SubtitleDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", 3);
        dialog.setArguments(args);
        dialog.show(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theContentPanelListsTheLoadedSubtitleCues() throws Exception {
        File srt = folder.newFile("clip.srt");
        // Two SRT cues, Hello from 0 to 0.5 s and World from 0.5 to 1 s, so the list should end
        // with exactly two rows.
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:00,500\nHello\n\n2\n00:00:00,500 --> 00:00:01,000\nWorld\n".getBytes());
        SubtitleDialogFragment tracks = openTracks();
        tracks.binding.choose.performClick();
        // The choose button starts an activity for a result; the test takes that request and
        // answers it with the SRT's file Uri as the result data.
        Intent asked = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        shadowOf(screen.get()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(srt)));
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog instance is opened for the content action.
        openTracks().binding.content.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is found by the tag it was added under.
        ContentPanelFragment panel = (ContentPanelFragment) screen.get().getSupportFragmentManager().findFragmentByTag("content_panel");
        RecyclerView list = panel.requireView().findViewById(R.id.contentList);
        // The player selects the side-loaded track on its own thread; the panel's poll picks it up.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(50);
            // idleFor moves the main looper's clock 500 ms on each pass, so delayed posts such as
            // the panel's poll run; the loop gives up after 100 passes.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is laid out at 800 × 800 so the RecyclerView binds both rows and child 1
        // exists.
        list.measure(0, 0);
        list.layout(0, 0, 800, 800);
        assertEquals("World", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }
}
