/*
 * Each test opens a dialog over a playing clip, clicks its setting action, and finds the resulting
 * panel as the OverlayFragment tagged setting_panel. Preferences are read right after a control
 * changes, which shows that the panels write at once. setUp binds the playback service before
 * playing the clip, and tearDown takes the activity through pause, stop and destroy before
 * destroying the service.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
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

import unnamed.DanmakuDialog;
import unnamed.OverlayFragment;
import unnamed.SubtitleDialogFragment;

/**
 * The settings panels that the track dialog's and the danmaku dialog's setting actions open over the player: a
 * control writes the preference it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPanelsTest {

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
        // Only the two keys these tests change are removed, so each test starts from their
        // defaults.
        Prefers.getPrefers().edit().remove("subtitle_scale").remove("danmaku_show_top").apply();
        screen.pause().stop().destroy();
        service.destroy();
    }

    /**
     * Clicks a dialog's setting action and runs the main looper so the panel fragment attaches,
     * then returns its root view; requireView throws if the panel has no view.
     */
    private View openPanel(View setting) {
        setting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((OverlayFragment) screen.get().getSupportFragmentManager().findFragmentByTag("setting_panel")).requireView();
    }

    @Test
    public void theSubtitleSettingsSizeSliderSavesTheScale() {
        SubtitleDialogFragment tracks = new SubtitleDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", 3);
        tracks.setArguments(args);
        tracks.show(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        View panel = openPanel(tracks.binding.setting);
        View size = panel.findViewById(R.id.size);
        // The scale starts at 1.00, and moving the slider writes 2.0 straight to subtitle_scale
        // with no save step.
        assertEquals("1.00", ((android.widget.TextView) size.findViewById(R.id.value)).getText().toString());
        ((Slider) size.findViewById(R.id.slider)).setValue(2.0f);
        assertEquals(2.0f, Prefers.getFloat("subtitle_scale", 0), 0);
        // Switching to the offset tab shows the offset group and hides the adjust group, so the
        // tabs swap content instead of stacking it.
        panel.findViewById(R.id.tabOffset).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.offset).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.adjust).getVisibility());
    }

    @Test
    public void theDanmakuSettingsSwitchSavesAndResetRestores() {
        DanmakuDialog danmaku = new DanmakuDialog();
        danmaku.show(screen.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        View panel = openPanel(danmaku.binding.setting);
        panel.findViewById(R.id.tabDisplay).performClick();
        MaterialSwitch top = panel.findViewById(R.id.showTopSwitch);
        // The top-danmaku switch defaults to on; one click stores false, and reset puts both the
        // switch and the preference back to true.
        assertEquals(true, top.isChecked());
        top.performClick();
        assertEquals(false, Prefers.getBoolean("danmaku_show_top", true));
        panel.findViewById(R.id.reset).performClick();
        assertEquals(true, top.isChecked());
        assertEquals(true, Prefers.getBoolean("danmaku_show_top", true));
    }
}
