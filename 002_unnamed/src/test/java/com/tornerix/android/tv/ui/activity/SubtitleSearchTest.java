/*
 * Runs subtitle search end to end against a MockWebServer acting as the ASSRT service. The search
 * dialog queries it, a result opens a detail listing, and picking a file loads it into the bound
 * player as a subtitle. The server URL and token are stored in preferences before the clip starts,
 * and tearDown removes them. A second test stores a wrong token to see how a refused request is
 * reported.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.media3.common.MediaItem;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.SubtitleSearchItem;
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

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.PlaybackBinder;
import unnamed.SubtitleDialogFragment;
import unnamed.SubtitleSearchDialog;

/** The track dialog's search asks the ASSRT service (a loopback server), opens a result and loads its file. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleSearchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    private ServiceController<PlaybackService> service;
    private ActivityController<VideoActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Any request without the expected token gets 403. Search paths get one hit named after
        // the q parameter, detail paths get an archive that lists one srt file, and any other path
        // gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Built per request so the detail's file URLs point back at this server on its
                // chosen port.
                String base = server.url("/").toString();
                if (!"t0ken".equals(request.getRequestUrl().queryParameter("token"))) return new MockResponse().setResponseCode(403);
                if (request.getPath().startsWith("/v1/sub/search")) return new MockResponse().setBody("{\"status\":0,\"sub\":{\"subs\":[{\"id\":7,"
                        + "\"native_name\":\"" + request.getRequestUrl().queryParameter("q") + "\",\"lang\":{\"desc\":\"English\"}}]}}");
                if (request.getPath().startsWith("/v1/sub/detail")) return new MockResponse().setBody("{\"status\":0,\"sub\":{\"subs\":[{\"id\":7,"
                        + "\"filename\":\"clip.zip\",\"url\":\"" + base + "clip.zip\",\"filelist\":[{\"f\":\"clip.en.srt\",\"url\":\"" + base + "clip.en.srt\"}]}]}}");
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Prefers.put("subtitle_search_token", "t0ken");
        Prefers.put("subtitle_assrt_url", server.url("/").toString());
        service = VideoActivityTest.bindPlayback();
        screen = VideoActivityTest.playClip(folder);
    }

    @After
    public void tearDown() throws Exception {
        screen.pause().stop().destroy();
        service.destroy();
        server.shutdown();
        // commit writes the removal synchronously, so it is done before the next test starts.
        Prefers.getPrefers().edit().remove("subtitle_search_token").remove("subtitle_assrt_url").commit();
    }

    // Runs the main looper until the background search has answered.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about five seconds in all, idling the main
        // looper each round so results posted from the background are applied. The final assert
        // fails if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static android.widget.TextView row(SubtitleSearchDialog search, int position) {
        // Measure and a fixed 800x600 layout make the RecyclerView bind its holders;
        // findViewHolderForAdapterPosition gives null for an unbound position, which makes this
        // call fail.
        search.binding.recycler.measure(0, 0);
        search.binding.recycler.layout(0, 0, 800, 600);
        return (android.widget.TextView) search.binding.recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aFoundSubtitleIsOpenedAndLoadedIntoThePlayer() throws Exception {
        SubtitleDialogFragment tracks = new SubtitleDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", 3);
        tracks.setArguments(args);
        tracks.show(screen.get());
        shadowOf(Looper.getMainLooper()).idle();
        tracks.binding.search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SubtitleSearchDialog search = (SubtitleSearchDialog) screen.get().getSupportFragmentManager().findFragmentByTag("subtitle_search");

        search.binding.searchBar.keywordInput.setText("Clip");
        search.binding.searchBar.episodeInput.setText("03");
        search.binding.searchBar.searchButton.performClick();
        await(() -> search.adapter.items.size() == 1);
        assertEquals("Clip 03", ((SubtitleSearchItem) search.adapter.items.get(0)).getName());
        // No one source picked: the merged list names each row's service.
        assertEquals("ASSRT · Clip 03", row(search, 0).getText().toString());

        row(search, 0).performClick();
        // Opening a result pushes a level onto backStack and shows the detail listing in its
        // place.
        await(() -> search.backStack.size() == 1);
        // The archive's one subtitle file, then the archive itself.
        assertEquals(2, search.adapter.items.size());
        // Row 0 is the srt file from filelist, so clicking it loads that file and not the zip.
        row(search, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The binder exposes the service, so the test can read the engine's current item and its
        // first subtitle configuration.
        MediaItem item = ((PlaybackBinder) service.get().onBind(new Intent())).service.playerController.engine.getCurrentMediaItem();
        assertEquals(Uri.parse(server.url("/clip.en.srt").toString()), item.localConfiguration.subtitleConfigurations.get(0).uri);
        assertFalse("the search closes", search.isAdded());
    }

    @Test
    public void aServiceThatRefusesIsNamedAsFailed() throws Exception {
        // Replaces the token from setUp, so every request gets 403.
        Prefers.put("subtitle_search_token", "wrong");
        SubtitleSearchDialog search = new SubtitleSearchDialog();
        search.show(screen.get().getSupportFragmentManager(), "subtitle_search");
        shadowOf(Looper.getMainLooper()).idle();
        search.binding.searchBar.keywordInput.setText("Clip");
        search.binding.searchBar.searchButton.performClick();
        await(() -> search.binding.searchStatus.getVisibility() == android.view.View.VISIBLE);
        assertEquals("No answer from: ASSRT", search.binding.searchStatus.getText().toString());
        assertEquals(0, search.adapter.items.size());
    }
}
