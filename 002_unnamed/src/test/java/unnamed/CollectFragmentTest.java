/*
 * Drives the home screen's search end to end under Robolectric against ConfigServer. The test
 * loads the VOD config, types a keyword into the search dialog, and checks the CollectFragment
 * that opens: a tab for "all" and one for each searchable site, the results, paging on scroll, and
 * opening a result. It also checks the keyword history kept in the "keyword" preference as a JSON
 * array. Site searches run off the main thread and post back, so the tests wait with
 * ConfigServer.await. tearDown clears the history, the loaded config and the database, because
 * each is shared across tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.db.AppDatabaseTest;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {

    @After
    public void tearDown() throws Exception {
        Prefers.put("keyword", "");
        Settings.instance.config = null;
        AppDatabaseTest.reset();
    }

    /**
     * Fills the newest dialog's first text field with the keyword and presses its positive button,
     * then idles the main looper so the fragment it opens is committed before the caller looks for
     * it.
     */
    private static void enter(String keyword) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(keyword);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth-first and returns the first EditText found, or null if the tree has none; a
     * null would make enter fail on setText.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * In Robolectric a RecyclerView creates no child views until it is measured and laid out. This
     * gives it an exact 1000 × 2000 box so that getChildAt returns the rows.
     */
    private static void layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 2000);
    }

    @Test
    public void homeSearchShowsTheSearchableSitesResultsPerSiteAndPages() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
            // Loads /vod.json: site "one" is searchable with its API at /api, and site "two" has
            // "searchable":0.
            Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
            ConfigServer.await(recorder::done);
            Prefers.put("privacy_agreed_v1", true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.binding.search.performClick();
            enter("news");
            CollectFragment fragment = (CollectFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals("news", fragment.requireArguments().getString("keyword"));
            // Only the searchable site is asked: "all" and "Site One" in the list.
            ConfigServer.await(() -> fragment.siteAdapter.getItemCount() == 2);
            assertEquals(1, fragment.sites.size());
            assertEquals(2, fragment.siteAdapter.getItemCount());
            // ConfigServer's /api answers every search with two results, named "news One" and
            // "news Two" here.
            assertEquals(2, fragment.resultAdapter.getItemCount());
            layout(fragment.binding.collect);
            layout(fragment.binding.recycler);
            assertEquals("All", ((TextView) fragment.binding.collect.getChildAt(0)).getText().toString());
            assertEquals("Site One", ((TextView) fragment.binding.collect.getChildAt(1)).getText().toString());
            assertTrue(((TextView) fragment.binding.recycler.getChildAt(0)).getText().toString().startsWith("news One"));
            // A result's click opens the video with its site key, id and name.
            fragment.binding.recycler.getChildAt(0).performClick();
            // The click starts VideoActivity instead of showing anything in place; Robolectric
            // records the intent so its extras can be read.
            android.content.Intent video = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
            assertEquals("one", video.getStringExtra("key"));
            assertEquals("1", video.getStringExtra("id"));
            assertEquals("news One", video.getStringExtra("name"));
            // "all" is not paged; a site is, from page 2.
            assertTrue(!fragment.onQueryTextSubmit("2"));
            // Selects Site One's tab, leaving "all".
            fragment.binding.collect.getChildAt(1).performClick();
            ShadowLooper.idleMainLooper();
            // Its last result shows: the next page is asked for.
            layout(fragment.binding.recycler);
            // A scroll of 10 px, with the last row on screen, makes the scroll listener ask for
            // the next page. Each page adds the same two results, so the count grows from 2 to at
            // least 4 and page reaches at least 2.
            fragment.gridSpacing.onScrolled(fragment.binding.recycler, 0, 10);
            ConfigServer.await(() -> fragment.resultAdapter.getItemCount() >= 4);
            assertTrue(fragment.resultAdapter.getItemCount() >= 4);
            assertTrue(fragment.gridSpacing.page >= 2);
            // The toolbar goes back to the keyword.
            fragment.binding.toolbar.performClick();
            ShadowLooper.idleMainLooper();
            // The results fragment is gone from the container, and the search dialog shows again.
            assertEquals(null, home.getSupportFragmentManager().findFragmentById(R.id.container));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void sitesAnsweringTogetherEachGetATab() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            // Site Two searchable too, its API answering one result.
            new Site() {{ setKey("two"); setSearchable(true); }}.save();
            server.server.createContext("/none", exchange -> ConfigServer.reply(exchange, "{\"list\":[{\"vod_id\":\"3\",\"vod_name\":\"Three\"}]}"));
            ConfigLoadTest.Recorder recorder = new ConfigLoadTest.Recorder();
            Settings.load(Config.find(server.base + "/vod.json", 0), recorder);
            ConfigServer.await(recorder::done);
            Prefers.put("privacy_agreed_v1", true);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.binding.search.performClick();
            enter("news");
            CollectFragment fragment = (CollectFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
            // Waits until both site searches have been submitted as tasks.
            ConfigServer.await(() -> fragment.viewModel.controls.tasks.size() == 2);
            // Both answers are in before the main thread takes either.
            for (Future<?> task : fragment.viewModel.controls.tasks) task.get();
            ConfigServer.await(() -> fragment.siteAdapter.getItemCount() == 3);
            // Three tabs: "all", Site One and Site Two.
            assertEquals(3, fragment.siteAdapter.getItemCount());
            // Three results: two from /api and one from /none.
            assertEquals(3, fragment.resultAdapter.getItemCount());
        }
    }

    @Test
    public void keywordHistoryListsPastKeywordsSearchesOneAndClears() {
        Prefers.put("privacy_agreed_v1", true);
        // The history is stored as a JSON array string, newest first.
        Prefers.put("keyword", "[\"old\"]");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.search.performClick();
        enter("news");
        // The new keyword goes first; the history opens with it under the field.
        assertEquals("[\"news\",\"old\"]", Prefers.getString("keyword"));
        // Pops the results fragment so the search can be opened again from home.
        home.getSupportFragmentManager().popBackStackImmediate();
        home.search();
        // records is the history list shown under the search field.
        layout(home.records);
        assertEquals("news", ((TextView) home.records.getChildAt(0)).getText().toString());
        // A long press removes a keyword; a click searches one again.
        home.records.getChildAt(0).performLongClick();
        assertEquals("[\"old\"]", Prefers.getString("keyword"));
        layout(home.records);
        // After the removal only "old" is left, so the first row now searches for it.
        home.records.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        CollectFragment fragment = (CollectFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("old", fragment.requireArguments().getString("keyword"));
        // Clear empties the history.
        home.getSupportFragmentManager().popBackStackImmediate();
        home.search();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", Prefers.getString("keyword"));
    }
}
