/*
 * Drives the AI subtitle settings screen, opened the way a user would reach it from the player
 * settings. A MockWebServer on the loopback stands in for the model download and the translation
 * service, whose URLs are placed in Prefers before the screen opens. Background work is awaited
 * through settle, which passes through the ModelManager executor and then the main looper.
 * tearDown undoes every preference and model folder the tests touch, and stops SubtitleConfig.
 */
package com.tornerix.android.tv.ai.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import unnamed.ModelManager;
import unnamed.SubtitleConfig;
import unnamed.SubtitleModel;
import unnamed.TokenInputDialog;

@RunWith(RobolectricTestRunner.class)
public class AiSubtitleSettingsTest {

    @After
    public void tearDown() {
        // These are the keys the tests write. Deleting every model's folder as well means each
        // test starts with no model downloaded.
        Prefers.getPrefers().edit().remove("ai_subtitle_enabled").remove("ai_subtitle_language").remove("ai_subtitle_model_url")
                .remove("ai_subtitle_translate_url").remove("mtran_token").apply();
        for (SubtitleModel model : SubtitleModel.values()) ModelManager.remove(ModelManager.getInstance().resolveDir(model.getName()));
        SubtitleConfig.getInstance().stop();
    }

    private static void settle() throws Exception {
        // The test blocks on an empty task sent to the manager's executor, then drains the main
        // looper so results posted back reach the views.
        ModelManager.getInstance().executor.submit(() -> {}).get();
        ShadowLooper.idleMainLooper();
    }

    private static AiSubtitleSettingsActivity open() {
        // Robolectric only records the started intent, so the settings screen is built from that
        // captured intent.
        SettingPlayerActivity player = Robolectric.buildActivity(SettingPlayerActivity.class).setup().get();
        player.binding.aiSubtitle.performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        return Robolectric.buildActivity(AiSubtitleSettingsActivity.class, intent).setup().get();
    }

    // Player settings → AI subtitles: download the model (loopback), switch on, save, set a token, test.
    @Test
    public void aDownloadedModelLetsAiSubtitlesBeSwitchedOnAndSaved() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            // A zip holding one tokens.txt is enough for the screen to treat Mandarin as
            // downloaded afterwards.
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("tokens.txt"));
                out.write("a 0\n".getBytes());
            }
            // Responses are served in order: first to the model download, then to the detect
            // request.
            server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
            server.enqueue(new MockResponse().setBody(")]}'\n[[\"wrb.fr\",\"MkEWBc\",\"[null,[[[0,0,0,0,0,[[\\\"你好\\\"]]]]]]\"]]\n"));
            server.start();
            Prefers.put("ai_subtitle_model_url", server.url("/models/").toString());
            Prefers.put("ai_subtitle_translate_url", server.url("/translate").toString());
            AiSubtitleSettingsActivity activity = open();
            assertEquals("Mandarin (model not downloaded)", activity.binding.languageText.getText().toString());

            // Switching on with no model leaves the saved flag false.
            activity.binding.enabled.performClick();
            assertFalse(Prefers.getBoolean("ai_subtitle_enabled"));
            activity.binding.downloadButton.performClick();
            settle();
            // The Mandarin model is fetched as "zh.zip" under the configured base URL.
            assertEquals("/models/zh.zip", server.takeRequest().getPath());
            assertEquals("Mandarin", activity.binding.languageText.getText().toString());
            assertTrue(activity.binding.deleteButton.isEnabled());

            activity.binding.enabled.performClick();
            activity.binding.saveButton.performClick();
            assertTrue(Prefers.getBoolean("ai_subtitle_enabled"));
            assertTrue(SubtitleConfig.getInstance().enabled);

            activity.binding.mtranToken.performClick();
            ShadowLooper.idleMainLooper();
            TokenInputDialog dialog = (TokenInputDialog) activity.getSupportFragmentManager().getFragments().get(0);
            // The surrounding spaces are trimmed, so "secret" is what gets saved.
            dialog.binding.text.setText(" secret ");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("secret", Prefers.getString("mtran_token"));

            activity.binding.detectButton.performClick();
            settle();
            // The detect request posts a form body that starts with "f.req=", and the queued
            // answer's text then shows in the status line.
            assertTrue(server.takeRequest().getBody().readUtf8().startsWith("f.req="));
            assertTrue(activity.binding.statusText.getText().toString().startsWith("你好 ("));
        }
    }

    // Picking a language whose model is missing stores it and turns AI subtitles off.
    @Test
    public void aLanguageWithoutItsModelTurnsAiSubtitlesOff() {
        Prefers.put("ai_subtitle_enabled", true);
        AiSubtitleSettingsActivity activity = open();
        activity.binding.language.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3 of the language list is English, stored as "en".
        shadowOf(dialog.getListView()).performItemClick(3);
        ShadowLooper.idleMainLooper();
        assertEquals("en", Prefers.getString("ai_subtitle_language"));
        assertFalse(Prefers.getBoolean("ai_subtitle_enabled"));
        assertFalse(SubtitleConfig.getInstance().enabled);
        assertEquals("English (model not downloaded)", activity.binding.languageText.getText().toString());
    }
}
