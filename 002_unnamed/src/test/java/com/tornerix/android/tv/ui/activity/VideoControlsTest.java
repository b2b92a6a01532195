/*
 * Runs the VOD player's control bar against a clip that is already playing, using a playback
 * service and a video activity that VideoActivityTest's helpers create before each test and that
 * are destroyed after it. Each bar button is clicked, and then the newest fragment in the
 * activity's fragment manager is checked to see which panel or dialog opened. The decoder dialog
 * writes the "decode" preference, and PlayerController.selectDecoders reads it when it picks
 * codecs. That preference is shared by every test, so tearDown removes it.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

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
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.List;

import unnamed.ChapterHost;
import unnamed.DecoderItemBinding;
import unnamed.PlayerController;
import unnamed.PosterGridFragment;
import unnamed.RemoveCommand;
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
        // The service is bound before the clip plays, so the activity finds the playback service
        // when it starts.
        service = VideoActivityTest.bindPlayback();
        screen = VideoActivityTest.playClip(folder);
    }

    @After
    public void tearDown() {
        screen.destroy();
        service.destroy();
        // The second test leaves software decoding stored as 1, and without this removal later
        // tests would start in software mode instead of hardware.
        Prefers.getPrefers().edit().remove("decode").commit();
    }

    /**
     * Idling the main looper first lets pending fragment transactions commit, so the last fragment
     * in the list is the one the most recent click opened; an empty list would make get(-1) throw.
     */
    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<Fragment> shown = screen.get().getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void theBarsButtonsOpenTheirPanelsAndTheDecoderDialogPicksTheDecoder() {
        VideoActivity activity = screen.get();
        // The two arrays pair up by index, so they must keep the same length and order; the
        // episodes button is expected to open a TrackCommand, the tracks button a SubtitleCommand,
        // and so on.
        View[] buttons = {activity.binding.episodes, activity.binding.tracks, activity.binding.chapter, activity.binding.decoder};
        Class<?>[] panels = {TrackCommand.class, SubtitleCommand.class, ChapterHost.class, PosterGridFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(panels[i], top().getClass());
        }
        // The decoder-mode dialog of a portrait screen: hardware is the current mode, a click on software keeps it.
        PosterGridFragment decoder = (PosterGridFragment) top();
        // "decode" was removed after the previous test, so the dialog starts in hardware mode with
        // that item selected.
        assertTrue(((DecoderItemBinding) decoder.binding.hardwareMode).getRoot().isSelected());
        ((DecoderItemBinding) decoder.binding.softwareMode).getRoot().performClick();
        // The software choice is stored as 1, and 0 is only the default read when no value is
        // stored.
        assertEquals(1, Prefers.getInt("decode", 0));
        // The dismiss is a fragment transaction, so it takes effect only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(decoder.isAdded());
    }

    // The player chooses its codecs by the decoder setting: hardware ones first as the device lists them, or only
    // the software ones once the decoder dialog picked software.
    @Test
    public void theDecoderDialogsSettingPicksThePlayersCodecs() throws Exception {
        // Both fake codecs declare this AAC format, so both answer a query for AUDIO_AAC.
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MimeTypes.AUDIO_AAC);
        for (String name : new String[]{"c2.vendor.aac.decoder", "c2.android.aac.decoder"}) {
            boolean hardware = name.contains("vendor");
            // The vendor codec is flagged as vendor and hardware-accelerated, and the android
            // codec as software-only; selectDecoders tells them apart by these flags.
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsVendor(hardware).setIsHardwareAccelerated(hardware)
                    .setIsSoftwareOnly(!hardware).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).build()).build());
        }
        // MediaCodecUtil caches decoder lists per query, and clearing it makes the next call read
        // the two codecs just added to the shadow list.
        MediaCodecUtil.clearDecoderInfoCache();
        // In the default hardware mode both codecs are kept.
        assertEquals(2, PlayerController.selectDecoders(MimeTypes.AUDIO_AAC, false, false).size());
        screen.get().binding.decoder.performClick();
        ((DecoderItemBinding) ((PosterGridFragment) top()).binding.softwareMode).getRoot().performClick();
        // After software is picked, the vendor hardware codec is filtered out, so one codec
        // remains: 2 − 1 = 1.
        List<MediaCodecInfo> chosen = PlayerController.selectDecoders(MimeTypes.AUDIO_AAC, false, false);
        assertEquals(1, chosen.size());
        assertEquals("c2.android.aac.decoder", chosen.get(0).name);
    }

    // Remove asks before it drops the history, rotate turns the screen, back leaves fullscreen and then the screen.
    @Test
    public void theBarsRemoveRotateAndBackActions() {
        VideoActivity activity = screen.get();
        // The click only opens the RemoveCommand dialog and does not drop anything, so the test
        // only checks the dialog.
        activity.binding.remove.performClick();
        assertEquals(RemoveCommand.class, top().getClass());
        activity.binding.rotate.performClick();
        // Rotating sets the rotated flag and also requests the sensor-driven landscape
        // orientation.
        assertTrue(activity.rotated);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The first back press only leaves fullscreen, so the activity is not finishing yet.
        activity.binding.back.performClick();
        assertFalse(activity.fullscreen);
        assertFalse(activity.isFinishing());
        // With fullscreen already off, the second back press finishes the activity.
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
