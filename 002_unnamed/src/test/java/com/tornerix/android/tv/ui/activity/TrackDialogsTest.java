/*
 * Drives the video screen's track dialog (SubtitleDialogFragment) and its DanmakuDialog under
 * Robolectric, then reads what the player ended up with. Each test starts from setUp, which binds
 * a real PlaybackService and then opens the screen on a one-second WAV clip. The helpers open
 * dialogs and idle the main looper so their views exist, and pick answers the document picker with
 * a file. Results are read from the PlayerController reached through the service's binder. Tests
 * that change preferences, the database or the danmaku source cache undo that in finally blocks,
 * so later tests start from defaults.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.MimeTypes;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Danmaku;
import com.tornerix.android.tv.bean.Track;
import com.tornerix.android.tv.db.AppDatabase;
import com.tornerix.android.tv.db.AppDatabaseTest;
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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.ConfigServer;
import unnamed.DanmakuDialog;
import unnamed.DanmakuSearcher;
import unnamed.PlaybackBinder;
import unnamed.PlayerController;
import unnamed.SubtitleDialogFragment;
import unnamed.TranslationDialog;

/**
 * The player's track and danmaku dialogs, opened as its buttons open them, load a picked file; the track dialog's
 * translate action opens the translation panel.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackDialogsTest {

    /**
     * A fresh folder for each test holds the clip, subtitle and danmaku files; JUnit deletes it
     * after the test, so names can repeat across tests but not within one.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created by VideoActivityTest.bindPlayback, which registers its binder so the screen's
     * bindService reaches this instance.
     */
    private ServiceController<PlaybackService> service;
    /**
     * The video screen, already playing the one-second clip when a test body begins.
     */
    private ActivityController<VideoActivity> screen;

    @Before
    public void setUp() throws Exception {
        // The service is bound first because playClip sets the screen up, and the screen binds to
        // the service while it is being set up.
        service = VideoActivityTest.bindPlayback();
        screen = VideoActivityTest.playClip(folder);
    }

    @After
    public void tearDown() {
        // The screen is taken down through pause, stop and destroy before the service is
        // destroyed, the reverse of setUp's order.
        screen.pause().stop().destroy();
        service.destroy();
    }

    private PlayerController controller() {
        // Asks the service for its binder on every call and follows the binder's service field to
        // its playerController, where the assertions read the engine, URL and danmaku state.
        return ((PlaybackBinder) service.get().onBind(new Intent())).service.playerController;
    }

    // Clicks the dialog's choose action and answers the document picker with the file.
    private void pick(android.view.View choose, File file) {
        // The click must start an activity for result; that request is taken from the shadow and
        // checked to be an open-document picker before it is answered.
        choose.performClick();
        Intent asked = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.getAction());
        // Answers that same request with RESULT_OK and the file's URI as data, as the system
        // picker would; the idle then runs whatever the dialog posts to load the file.
        shadowOf(screen.get()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedSubtitleBecomesATextTrackOfThePlayingMedia() throws Exception {
        // Type 3 opens the text-track dialog, as the comment on openTracks says.
        SubtitleDialogFragment dialog = openTracks(3);
        File srt = folder.newFile("clip.srt");
        // A single SubRip cue lasting one second, enough for the player to take it as a subtitle.
        Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:01,000\nHello\n".getBytes());
        pick(dialog.binding.choose, srt);
        MediaItem item = controller().engine.getCurrentMediaItem();
        // The picked file must be the current media item's first subtitle configuration, with its
        // file URI and the SubRip MIME type.
        MediaItem.SubtitleConfiguration subtitle = item.localConfiguration.subtitleConfigurations.get(0);
        assertEquals(Uri.fromFile(srt), subtitle.uri);
        assertEquals(MimeTypes.APPLICATION_SUBRIP, subtitle.mimeType);
        // The dialog was shown with a null tag, so finding no fragment under a null tag means it
        // was dismissed after the pick.
        assertNull("the dialog closes", screen.get().getSupportFragmentManager().findFragmentByTag(null));
    }

    @Test
    public void aPickedDanmakuFileIsAddedAndShown() throws Exception {
        DanmakuDialog dialog = openDanmaku();
        File xml = folder.newFile("comments.xml");
        // An empty root element: a well-formed danmaku XML file that holds no comments.
        Files.write(xml.toPath(), "<i></i>".getBytes());
        pick(dialog.binding.choose, xml);
        Danmaku shown = controller().getDanmaku();
        assertEquals(Uri.fromFile(xml).toString(), shown.getUrl());
        // assertSame checks that the shown danmaku is the very object stored first in the
        // controller's list, not an equal copy.
        assertSame(shown, controller().danmakus.get(0));
        assertEquals(false, dialog.isAdded());
        // Its row in the dialog: picking the shown source again turns danmaku off.
        dialog = openDanmaku();
        // Reopened, the dialog's first row is the loaded source, labelled with its name.
        TextView row = (TextView) dialog.binding.recycler.getChildAt(0);
        assertEquals(shown.getName(), row.getText().toString());
        row.performClick();
        assertNull(controller().getDanmaku());
    }

    @Test
    public void theDanmakuSearchListsWhatTheApiFindsAndAFoundSourceLoads() throws Exception {
        // try-with-resources shuts the mock server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            // The queued reply is a JSON array of one source with a name and a url field.
            server.enqueue(new MockResponse().setBody("[{\"name\":\"Found comments\",\"url\":\"http://127.0.0.1/found.xml\"}]"));
            server.start();
            // The search template points at the mock server's /find path; the {name} and {episode}
            // placeholders are left in the query exactly as written.
            Prefers.put("danmaku_url", server.url("/find").toString() + "?q={name}&ep={episode}");
            DanmakuDialog dialog = openDanmaku();
            dialog.binding.search.performClick();
            // The search answers off the main thread, so await polls until the adapter holds a
            // result; the idle after it lets the recycler lay out its row.
            ConfigServer.await(() -> dialog.adapter.getItemCount() > 0);
            shadowOf(Looper.getMainLooper()).idle();
            TextView row = (TextView) dialog.binding.recycler.getChildAt(0);
            assertEquals("Found comments", row.getText().toString());
            row.performClick();
            // Clicking the found row loads its url as the shown danmaku.
            assertEquals("http://127.0.0.1/found.xml", controller().getDanmaku().getUrl());
        } finally {
            // The preference and the searcher's static source cache both outlive this test, so
            // both are cleared for the tests that follow.
            Prefers.getPrefers().edit().remove("danmaku_url").apply();
            DanmakuSearcher.sourceCache.clear();
        }
    }

    @Test
    public void theAudioTrackDialogListsThePlayingTrackUnderItsTitleAndActionsThatLookApart() {
        // Type 1 opens the audio-track dialog; the clip has exactly one audio track.
        SubtitleDialogFragment dialog = openTracks(1);
        assertEquals("Audio", dialog.binding.title.getText().toString());
        java.util.Set<Integer> pictures = new java.util.HashSet<>();
        // Each action's drawable records the resource id it was created from; five buttons giving
        // five distinct ids in the set means no two share a picture.
        for (android.widget.ImageView action : new android.widget.ImageView[]{dialog.binding.choose, dialog.binding.content,
                dialog.binding.search, dialog.binding.setting, dialog.binding.translate})
            pictures.add(shadowOf(action.getDrawable()).getCreatedFromResId());
        assertEquals(5, pictures.size());
        assertEquals(1, dialog.adapter.getItemCount());
        View row = dialog.binding.recycler.getChildAt(0);
        // The row of the track now playing is shown selected.
        assertEquals(true, row.isSelected());
        row.performClick();
        // Clicking the row puts exactly one track-selection override on the engine.
        assertEquals(1, controller().engine.getTrackSelectionParameters().overrides.size());
    }

    @Test
    public void aPickedTrackIsRememberedAndChosenAgainWhenTheVideoPlaysNext() throws Exception {
        try {
            // Selecting the audio track saves a Track row in the database, keyed by the media URL.
            openTracks(1).binding.recycler.getChildAt(0).performClick();
            String url = controller().getMediaUrl();
            Track saved = AppDatabase.get().getTrackDao().find(url).get(0);
            // The saved type equals the dialog's type, 1 for audio.
            assertEquals(1, saved.getType());
            // Clearing the overrides first means any override seen after replaying must have come
            // from the saved Track.
            controller().engine.setTrackSelectionParameters(TrackSelectionParameters.DEFAULT);
            screen.get().playUrl(url);
            // Replaying the same URL is asynchronous, so await polls until an override appears
            // again.
            ConfigServer.await(() -> !controller().engine.getTrackSelectionParameters().overrides.isEmpty());
            assertEquals(1, controller().engine.getTrackSelectionParameters().overrides.size());
        } finally {
            // Removes the saved Track so that later tests start with an empty database.
            AppDatabaseTest.reset();
        }
    }

    // A video with a default text track of its own (here an earlier file): a file loaded after it is the one shown.
    @Test
    public void aLoadedSubtitleIsShownOverTheVideosDefaultTextTrack() throws Exception {
        // The first pick becomes the video's own text track and the second is loaded after it; the
        // dialog is reopened for each pick because picking closes it.
        for (String name : new String[]{"own.srt", "loaded.srt"}) {
            File srt = folder.newFile(name);
            // Each cue's text is its own file name, so the two subtitle files differ.
            Files.write(srt.toPath(), ("1\n00:00:00,000 --> 00:00:01,000\n" + name + "\n").getBytes());
            pick(openTracks(3).binding.choose, srt);
        }
        // String.valueOf turns a null label into "null", so endsWith never throws while no text
        // track is selected; the label must end with the second file's name.
        ConfigServer.await(() -> String.valueOf(selectedText()).endsWith("/loaded.srt"));
        assertEquals(true, String.valueOf(selectedText()).endsWith("/loaded.srt"));
    }

    /**
     * Scans every group of the current tracks and returns the label of the first selected track in
     * a text group, or null when no text track is selected.
     */
    private String selectedText() {
        for (Tracks.Group group : controller().engine.getCurrentTracks().getGroups())
            for (int i = 0; i < group.length; i++)
                if (group.getType() == C.TRACK_TYPE_TEXT && group.isTrackSelected(i)) return group.getTrackFormat(i).label;
        return null;
    }

    private DanmakuDialog openDanmaku() {
        // Shown with a null tag, which the subtitle test relies on; the idle lets the dialog build
        // its views so binding is ready for the caller.
        DanmakuDialog dialog = new DanmakuDialog();
        dialog.show(screen.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    // The track dialog of a type (1 audio, 3 text) opened as the player's buttons open it.
    private SubtitleDialogFragment openTracks(int type) {
        SubtitleDialogFragment dialog = new SubtitleDialogFragment();
        Bundle args = new Bundle();
        // The type is passed in the dialog's arguments under the key "type".
        args.putInt("type", type);
        dialog.setArguments(args);
        // Shown through show(activity) rather than a fragment manager and tag; the idle makes its
        // views ready.
        dialog.show(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theTranslatePanelOffersTheLoadedSubtitlesAndSavesTheTargetLanguage() throws Exception {
        // Translation is switched on and given a key through preferences before the dialog opens;
        // the finally block removes both along with the saved language.
        Prefers.put("OPENAI_enabled", "true");
        Prefers.put("OPENAI_key", "key");
        try {
            File srt = folder.newFile("clip.srt");
            Files.write(srt.toPath(), "1\n00:00:00,000 --> 00:00:01,000\nHello\n".getBytes());
            SubtitleDialogFragment tracks = openTracks(3);
            // With no subtitle loaded yet, the translate action is hidden.
            assertEquals("nothing to translate yet", View.GONE, tracks.binding.translate.getVisibility());
            pick(tracks.binding.choose, srt);
            // The pick closed the dialog, so it is reopened to show its actions for the loaded
            // subtitle.
            tracks = openTracks(3);
            tracks.binding.translate.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The panel is looked up by the tag it is shown under when the translate action is
            // clicked.
            TranslationDialog panel = (TranslationDialog) screen.get().getSupportFragmentManager().findFragmentByTag("TrackTranslationDialog");
            View view = panel.requireView();
            assertEquals("Translate", panel.controller.panel.titleText.getText().toString());
            // The root list offers the subtitles now shown as the thing to translate.
            assertEquals("Translate the subtitles shown now", ((TextView) view.findViewById(R.id.translationCurrentSubtitles)).getText().toString());
            view.findViewById(R.id.translationLanguage).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Back returns from the language list to the root list, which stays open.
            ((androidx.activity.ComponentDialog) panel.requireDialog()).getOnBackPressedDispatcher().onBackPressed();
            assertEquals("Translate", panel.controller.panel.titleText.getText().toString());
            view.findViewById(R.id.translationLanguage).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // optionList holds one view per language, so the loop below finds the row labelled
            // Japanese and clicks it.
            ViewGroup languages = panel.controller.panel.optionList;
            assertEquals("Target language", panel.controller.panel.titleText.getText().toString());
            for (int i = 0; i < languages.getChildCount(); i++)
                if (((TextView) languages.getChildAt(i)).getText().toString().equals("Japanese")) languages.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The choice is saved as the code "ja" under target_language, while the root row shows
            // the language's name.
            assertEquals("ja", Prefers.getString("target_language"));
            assertEquals("Target language: Japanese", ((TextView) view.findViewById(R.id.translationLanguage)).getText().toString());
        } finally {
            // These three preferences would otherwise stay set for later tests.
            Prefers.getPrefers().edit().remove("OPENAI_enabled").remove("OPENAI_key").remove("target_language").apply();
        }
    }
}
