/*
 * Walks from the home screen's settings tab into the player settings and then the preload
 * settings. Each launch is checked by the started intent's class, and each control by the
 * preference it writes. Robolectric records launches without starting them, so each activity is
 * built from its captured intent in turn.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreloadSettingsDialog;
import unnamed.SettingFragment;

@RunWith(RobolectricTestRunner.class)
public class PlayerSettingsTest {

    @After
    public void tearDown() {
        // Removes only the three keys the test writes. apply updates the in-memory values at once,
        // which is enough for later reads in this process.
        Prefers.getPrefers().edit().remove("render").remove("tunnel").remove("preload_threads").apply();
    }

    /**
     * Each call consumes one recorded launch, so calls must follow their clicks in order.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // Settings page → player row → render toggled → translation row → preload row → threads dialog → OK stores the slider's value.
    @Test
    public void thePlayerRowOpensThePlayerSettingsAndThePreloadDialogStoresItsValue() {
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.setting.performClick();
        // Lets the transaction from the settings click commit, so the container holds
        // SettingFragment.
        ShadowLooper.idleMainLooper();
        SettingFragment fragment = (SettingFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.binding.player.performClick();
        Intent intent = next(home);
        assertEquals(SettingPlayerActivity.class.getName(), intent.getComponent().getClassName());

        SettingPlayerActivity player = Robolectric.buildActivity(SettingPlayerActivity.class, intent).setup().get();
        assertEquals("SurfaceView", player.binding.renderText.getText().toString());
        // TextureView turns tunneling off.
        Prefers.put("tunnel", true);
        player.binding.render.performClick();
        assertEquals("TextureView", player.binding.renderText.getText().toString());
        assertEquals(1, Prefers.getInt("render", 0));
        assertEquals(false, Prefers.getBoolean("tunnel", true));

        // Beside the AI subtitles, the translation row opens the translation services.
        player.binding.translation.performClick();
        assertEquals(TranslationServicesActivity.class.getName(), next(player).getComponent().getClassName());

        player.binding.preload.performClick();
        intent = next(player);
        SettingPreloadActivity preload = Robolectric.buildActivity(SettingPreloadActivity.class, intent).setup().get();
        assertEquals("1 threads", preload.binding.threadsValue.getText().toString());
        preload.binding.threads.performClick();
        ShadowLooper.idleMainLooper();
        // Takes the dialog as the first fragment of the preload activity, so another fragment
        // added there first would break this cast.
        PreloadSettingsDialog dialog = (PreloadSettingsDialog) preload.getSupportFragmentManager().getFragments().get(0);
        dialog.binding.slider.setValue(4);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dismissal and the label refresh, after which both the preference and the
        // row show 4.
        ShadowLooper.idleMainLooper();
        assertEquals(4, Prefers.getInt("preload_threads", 0));
        assertEquals("4 threads", preload.binding.threadsValue.getText().toString());
    }
}
