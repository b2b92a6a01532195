package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.ralmelia.utils.Prefers;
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

import unnamed.ChapterHost;
import unnamed.DecoderItemBinding;
import unnamed.PosterGridFragment;
import unnamed.SubtitleCommand;
import unnamed.TrackCommand;

// The VOD player's control bar (VideoControlClickListener) on a playing clip.
@RunWith(RobolectricTestRunner.class)
public class VideoControlsTest {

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
        screen.destroy();
        service.destroy();
        Prefers.getPrefers().edit().remove("decode").commit();
    }

    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Fragment> shown = screen.get().getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void theBarsButtonsOpenTheirPanelsAndTheDecoderDialogPicksTheDecoder() {
        VideoActivity activity = screen.get();
        View[] buttons = {activity.binding.episodes, activity.binding.tracks, activity.binding.chapter, activity.binding.decoder};
        Class<?>[] panels = {TrackCommand.class, SubtitleCommand.class, ChapterHost.class, PosterGridFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(panels[i], top().getClass());
        }
        // The decoder-mode dialog of a portrait screen: hardware is the current mode, a click on software keeps it.
        PosterGridFragment decoder = (PosterGridFragment) top();
        assertTrue(((DecoderItemBinding) decoder.binding.hardwareMode).getRoot().isSelected());
        ((DecoderItemBinding) decoder.binding.softwareMode).getRoot().performClick();
        assertEquals(1, Prefers.getInt("decode", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(decoder.isAdded());
    }
}
