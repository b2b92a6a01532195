/*
 * Drives the settings page of HomeActivity end to end: config entry and loading, the home site
 * picker, DNS over HTTPS, plain preference rows, sub-pages, and backup and restore. open() starts
 * the home screen and opens the settings fragment, enter() fills the VOD config dialog, and pick()
 * chooses a row in the latest list dialog. Config files come from a local ConfigServer and load
 * off the main thread, so each loading step waits with ConfigServer.await on the visible result.
 * tearDown resets the shared Settings, Repository and WallSettings state and the database, so each
 * test starts with no config.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.db.AppDatabaseTest;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @After
    public void tearDown() throws Exception {
        // The singletons outlive a test, so their configs are dropped and the repository cleared
        // before the database is reset.
        Settings.instance.config = null;
        Repository.instance.config = null;
        Repository.instance.clear();
        WallSettings.instance.config = null;
        AppDatabaseTest.reset();
    }

    private static SettingFragment open() {
        // With the privacy agreement already stored, HomeActivity goes straight to its content, so
        // the settings button can be clicked.
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.setting.performClick();
        ShadowLooper.idleMainLooper();
        // The settings page replaces the home content in R.id.container, which is where it is
        // looked up.
        return (SettingFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void pick(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick with a null view picks row `which` as a tap would; idling lets the
        // choice's effects run.
        dialog.getListView().performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }

    // The VOD row's dialog: the URL and name entered, OK pressed; returns the dialog.
    private static ConfigDialog enter(SettingFragment fragment, String url, String name) {
        fragment.binding.vod.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is found by tag in the fragment's child manager, which is where the VOD row
        // shows it.
        ConfigDialog dialog = (ConfigDialog) fragment.getChildFragmentManager().findFragmentByTag("ConfigDialog");
        dialog.binding.url.setText(url);
        dialog.binding.name.setText(name);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK starts loading asynchronously, so callers wait for the result themselves.
        return dialog;
    }

    @Test
    public void aVodConfigEnteredInTheDialogLoadsAndItsSitePickerSetsTheHome() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            SettingFragment fragment = open();
            enter(fragment, server.base + "/vod.json", "Local");
            // The row shows the config's name once it has loaded, which signals that the load
            // finished.
            ConfigServer.await(() -> "Local".equals(fragment.binding.vodUrl.getText().toString()));
            assertEquals("Local", fragment.binding.vodUrl.getText().toString());
            fragment.binding.vodHome.performClick();
            ShadowLooper.idleMainLooper();
            SiteDialog sites = (SiteDialog) fragment.getChildFragmentManager().findFragmentByTag("SiteDialog");
            RecyclerView recycler = sites.binding.recycler;
            // Measuring and laying out the recycler by hand creates its rows, since nothing draws
            // them in the test.
            recycler.measure(0, 0);
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 1000);
            // The served config has two sites, so the picker lists two rows.
            assertEquals(2, recycler.getAdapter().getItemCount());
            // Search mode shows the toggles; flipping one saves the site's switch.
            assertEquals(View.VISIBLE, sites.binding.action.getVisibility());
            sites.binding.search.performClick();
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 1000);
            View row = recycler.getLayoutManager().findViewByPosition(1);
            assertEquals(View.VISIBLE, row.findViewById(R.id.search).getVisibility());
            row.findViewById(R.id.search).performClick();
            // Row 1's toggle saves the switch onto site "two" immediately.
            assertTrue(Site.find("two").isSearchable());
            // Leaving search mode makes a row tap pick the home site instead of toggling.
            sites.binding.search.performClick();
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 1000);
            recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.text).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("two", Settings.instance.getHome().getKey());
            // The pick is kept both in the live settings and on the stored config.
            assertEquals("two", Config.vod().getHome());
        }
    }

    @Test
    public void aConfigThatFailsToLoadLeavesTheCurrentOne() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            SettingFragment fragment = open();
            enter(fragment, server.base + "/vod.json", "Local");
            ConfigServer.await(() -> "Local".equals(fragment.binding.vodUrl.getText().toString()));
            enter(fragment, server.base + "/missing.json", "Gone");
            // A failed load reports the HTTP status in a toast; waiting for it ensures the failure
            // was handled before the checks.
            ConfigServer.await(() -> "HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
            // The page, the dialog and a home-site pick still go to the loaded config.
            assertEquals("Local", fragment.binding.vodUrl.getText().toString());
            fragment.binding.vod.performClick();
            ShadowLooper.idleMainLooper();
            // The dialog reopens with the loaded config's name, not the failed entry's.
            assertEquals("Local", ((ConfigDialog) fragment.getChildFragmentManager().findFragmentByTag("ConfigDialog")).binding.name.getText().toString());
            fragment.onSite(Settings.instance.getSite("two"));
            assertEquals("two", Config.find(server.base + "/vod.json", 0).getHome());
            // The failed URL's config entry has no home, so the pick went only to the loaded
            // config.
            assertEquals(null, Config.find(server.base + "/missing.json", 0).getHome());
        }
    }

    @Test
    public void theChosenDohServerResolvesTheAppsHosts() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            List<String> asked = new CopyOnWriteArrayList<>();
            // The served config carries one DoH server, which points back at this server's
            // /dns-query.
            server.serve("/doh.json", "{\"doh\":[{\"name\":\"Loopback\",\"url\":\"" + server.base + "/dns-query\"}]}");
            // A DoH server (RFC 8484, GET): every name is 127.0.0.1; AAAA gets no answer.
            server.server.createContext("/dns-query", exchange -> {
                // The query arrives as the base64url "dns=" parameter. The DNS name starts after
                // the 12-byte header as length-prefixed labels ending in a zero byte, and the loop
                // leaves at on that zero.
                byte[] query = Base64.getUrlDecoder().decode(exchange.getRequestURI().getQuery().substring(4));
                StringBuilder name = new StringBuilder();
                int at = 12;
                for (; query[at] != 0; at += query[at] + 1) name.append(name.length() > 0 ? "." : "").append(new String(query, at + 1, query[at]));
                asked.add(name.toString());
                // The byte at at+2 is the low byte of QTYPE, which is 1 for an A record.
                boolean a = query[at + 2] == 1;
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                // The reply keeps the query id and sets the flags of a successful recursive
                // answer, with one question and an answer count of 1 only for A.
                answer.write(query, 0, 2);
                answer.write(new byte[]{(byte) 0x81, (byte) 0x80, 0, 1, 0, (byte) (a ? 1 : 0), 0, 0, 0, 0});
                // The question, up to and including its zero byte, QTYPE and QCLASS, is echoed
                // back unchanged.
                answer.write(query, 12, at + 5 - 12);
                // The answer points back to the name at offset 12, with type A, class IN, a 60 s
                // TTL and the 4-byte address 127.0.0.1.
                if (a) answer.write(new byte[]{(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 127, 0, 0, 1});
                exchange.getResponseHeaders().set("Content-Type", "application/dns-message");
                ConfigServer.reply(exchange, answer.toByteArray());
            });
            SettingFragment fragment = open();
            enter(fragment, server.base + "/doh.json", "DoH");
            ConfigServer.await(() -> "DoH".equals(fragment.binding.vodUrl.getText().toString()));
            // The row lists System, the built-in servers and the config's.
            fragment.binding.doh.performClick();
            // Row 0 is System and rows 1 and 2 are the built-in servers, so row 3 is the config's
            // Loopback server.
            pick(3);
            assertEquals("Loopback", fragment.binding.dohText.getText().toString());
            // A config on a name that only that server knows loads.
            enter(fragment, "http://vod.invalid:" + server.server.getAddress().getPort() + "/vod.json", "Named");
            // Public DNS never resolves the .invalid top-level domain, so this load can only
            // succeed through the chosen DoH server.
            ConfigServer.await(() -> "Named".equals(fragment.binding.vodUrl.getText().toString()));
            assertEquals("Named", fragment.binding.vodUrl.getText().toString());
            assertTrue(asked.contains("vod.invalid"));
            // The named config is the same file, so its two sites load.
            assertEquals(2, Settings.instance.getSites().size());
        }
    }

    @Test
    public void rowsChangeTheStoredSettings() {
        SettingFragment fragment = open();
        // The incognito row flips its setting on each click, without a dialog.
        fragment.binding.incognito.performClick();
        assertEquals("On", fragment.binding.incognitoText.getText().toString());
        fragment.binding.size.performClick();
        // Size row 3 stores 3 and shows "Extra large".
        pick(3);
        assertEquals(3, Prefers.getInt("size"));
        assertEquals("Extra large", fragment.binding.sizeText.getText().toString());
        fragment.binding.doh.performClick();
        pick(1);
        assertEquals("Google", fragment.binding.dohText.getText().toString());
        // Each version click raises the "wall" preference by one: first 1, then 2.
        fragment.binding.version.performClick();
        assertEquals(1, Prefers.getInt("wall"));
        fragment.binding.version.performClick();
        assertEquals(2, Prefers.getInt("wall"));
    }

    @Test
    public void themeColourAndModuleRowsOpenTheirPagesAndBackReturnsToSettings() {
        SettingFragment fragment = open();
        fragment.binding.themeColor.performClick();
        ShadowLooper.idleMainLooper();
        ThemeColorDialog dialog = (ThemeColorDialog) fragment.getChildFragmentManager().findFragmentByTag("ThemeColorDialog");
        RecyclerView list = dialog.binding.recycler;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Theme row 1 is the Auto choice, which the row then shows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Auto", fragment.binding.themeColorText.getText().toString());
        fragment.binding.module.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ModuleFragment);
        // BACK from the modules page shows the settings page again (its event registration made once).
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        // The same fragment instance comes back, with its text unchanged.
        assertEquals(fragment, fragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.container));
        assertTrue(fragment.isVisible());
        assertEquals("Auto", fragment.binding.themeColorText.getText().toString());
    }

    @Test
    public void aBackupIsRestoredFromItsFileAndItsConfigLoads() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            SettingFragment fragment = open();
            enter(fragment, server.base + "/vod.json", "Saved");
            ConfigServer.await(() -> "Saved".equals(fragment.binding.vodUrl.getText().toString()));
            fragment.binding.backup.performClick();
            // The backup is written off the main thread, so the test waits for it to appear in the
            // list.
            ConfigServer.await(() -> !Backups.list().isEmpty());
            enter(fragment, server.base + "/vod.json?new", "New");
            ConfigServer.await(() -> "New".equals(fragment.binding.vodUrl.getText().toString()));
            // The second URL differs only by its query, yet it is stored as a separate config.
            assertEquals(2, Config.getAll(0).size());
            fragment.binding.restore.performClick();
            ShadowLooper.idleMainLooper();
            // The restore dialog lists the backup; its row restores it, and the backup's config loads in place of the one
            // it removed.
            RestoreDialog dialog = (RestoreDialog) fragment.getChildFragmentManager().findFragmentByTag("RestoreDialog");
            // Exact 1000-pixel specs give the rows room to be laid out, so getChildAt(0) finds the
            // backup's row.
            dialog.binding.recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            dialog.binding.recycler.layout(0, 0, 1000, 1000);
            dialog.binding.recycler.getChildAt(0).performClick();
            ConfigServer.await(() -> "Saved".equals(fragment.binding.vodUrl.getText().toString()));
            // Restoring replaces the stored configs with the backup's single config, so the later
            // "New" config is gone.
            assertEquals(1, Config.getAll(0).size());
            assertEquals("Saved", fragment.binding.vodUrl.getText().toString());
            // The restored config also becomes the current one.
            assertEquals(server.base + "/vod.json", Settings.instance.getCurrent().getUrl());
        }
    }

    @Test
    public void aBackupWithoutConfigsRestoresNothing() throws Exception {
        // A gzipped backup whose config list is empty.
        java.io.File file = new java.io.File(Backups.folder(), "a".repeat(43) + ".bak");
        com.github.ralmelia.utils.Archive.gzipCompress("{\"config\":[]}".getBytes(), file);
        // Stores one config beforehand, so the check after the restore shows that it was left in
        // place.
        Config.find("http://127.0.0.1:9/vod.json", 0);
        // restore returns false when the backup holds no config, and it changes nothing.
        assertFalse(Backups.restore(file));
        assertEquals(1, Config.getAll(0).size());
    }
}
