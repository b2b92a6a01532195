/*
 * Tests the translation-services screen against a local MockWebServer that answers like a
 * chat-completions endpoint. One test opens a service row, enables it, and points it at the
 * server. It then runs the dialog's connection test and saves, checking the request path, the
 * bearer header and the stored preferences. The other test seeds two enabled services, one on a
 * slow path and one on a fast path, then runs auto sort; it expects them ordered by response time
 * and the order persisted. Replies arrive off the main thread, so waitFor alternates between
 * sleeping and draining the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.ui.activity.TranslationServicesActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TranslationServicesTest {

    /**
     * A new server for each test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // A chat reply; the "slow" service answers after 400 ms.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same one-choice reply, so only the delay tells the services
                // apart.
                MockResponse reply = new MockResponse().setBody("{\"choices\":[{\"message\":{\"content\":\"Hallo\"}}]}");
                // Only paths starting with /slow delay their headers, by 400 ms. The fast path
                // answers at once, and that gap is what auto sort has to rank.
                return request.getPath().startsWith("/slow") ? reply.setHeadersDelay(400, TimeUnit.MILLISECONDS) : reply;
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        Prefers.getPrefers().edit().clear().commit();
        server.shutdown();
    }

    private TranslationServicesFragment open() {
        TranslationServicesActivity activity = Robolectric.buildActivity(TranslationServicesActivity.class, new Intent()).setup().get();
        // Returns the fragment the activity placed in its container. The cast throws if a
        // different fragment type sits there.
        return (TranslationServicesFragment) activity.getSupportFragmentManager().findFragmentById(com.tornerix.android.tv.R.id.container);
    }

    /**
     * Polls at most 250 times with 20 ms sleeps, about 5 s in total, and then returns without
     * failing. A timeout therefore shows up as the next assertion failing. Draining the looper
     * each round lets callbacks posted by background work run.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aServiceIsSetUpTestedAndSavedFromItsRow() throws Exception {
        TranslationServicesFragment fragment = open();
        // The pager's current page is the list under test. It must be laid out before its first
        // child exists to be clicked.
        RecyclerView list = fragment.pagerController.current();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // With preferences cleared after every test, OPENAI is expected to start disabled.
        assertEquals(ItemState.DISABLED, ((EnumSelectionAdapter) list.getAdapter()).stateMap.get(LocalTranslationService.OPENAI));
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        TranslationServiceDialog dialog = (TranslationServiceDialog) fragment.getParentFragmentManager().findFragmentByTag("TranslationServiceDialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        dialog.binding.translationEnabledRow.performClick();
        // The account field gets the server's /v1 base URL. The request later arrives at
        // /v1/chat/completions, so the dialog adds the rest of the path.
        dialog.binding.translationAccount.setText(server.url("/v1").toString());
        dialog.binding.translationKey.setText("sk-1");
        // The neutral button starts the connection test. The wait ends once the presenter's
        // pending field is null again.
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> dialog.textPresenter.pending == null);
        assertTrue(dialog.binding.translationTestResult.getText().toString().startsWith("Answered in"));
        // takeRequest blocks until the server has a recorded request; one was already sent during
        // the connection test.
        RecordedRequest asked = server.takeRequest();
        assertEquals("/v1/chat/completions", asked.getPath());
        assertEquals("Bearer sk-1", asked.getHeader("Authorization"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Settings are stored as strings keyed by the enum name, for example OPENAI_enabled =
        // "true" and OPENAI_key = "sk-1".
        assertEquals("true", Prefers.getString("OPENAI_enabled"));
        assertEquals("sk-1", Prefers.getString("OPENAI_key"));
        assertEquals(ItemState.ENABLED, ((EnumSelectionAdapter) list.getAdapter()).stateMap.get(LocalTranslationService.OPENAI));
    }

    @Test
    public void autoSortPutsTheFasterServiceFirst() throws Exception {
        // Both services are enabled: OPENAI points at /slow with key a, and CUSTOM points at /fast
        // with no key.
        Prefers.getPrefers().edit().putString("OPENAI_enabled", "true").putString("OPENAI_endpoint", server.url("/slow").toString()).putString("OPENAI_key", "a")
                .putString("CUSTOM_enabled", "true").putString("CUSTOM_endpoint", server.url("/fast").toString()).commit();
        TranslationServicesFragment fragment = open();
        // Triggering the menu action starts a sort session; until it ends, the item is titled Stop
        // test.
        fragment.binding.toolbar.getMenu().performIdentifierAction(com.tornerix.android.tv.R.id.autoSort, 0);
        AutoSortController sort = fragment.menuController;
        assertEquals("Stop test", sort.autoSortItem.getTitle().toString());
        waitFor(() -> sort.activeSession == null);
        // CUSTOM answers at once and OPENAI only after 400 ms, so CUSTOM comes first. CLOUDFLARE,
        // which is not enabled here, stays after both.
        assertEquals("CUSTOM,OPENAI,CLOUDFLARE", Prefers.getString("translation_text_order"));
        assertEquals(Arrays.asList(LocalTranslationService.CUSTOM, LocalTranslationService.OPENAI, LocalTranslationService.CLOUDFLARE), sort.adapter.items);
        assertEquals("Auto sort", sort.autoSortItem.getTitle().toString());
        assertNull(sort.activeSession);
    }
}
