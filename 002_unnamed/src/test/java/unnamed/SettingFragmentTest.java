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

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @After
    public void tearDown() throws Exception {
        Settings.instance.config = null;
        Repository.instance.config = null;
        Repository.instance.clear();
        WallSettings.instance.config = null;
        AppDatabaseTest.reset();
    }

    private static SettingFragment open() {
        Prefers.put("privacy_agreed_v1", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.binding.setting.performClick();
        ShadowLooper.idleMainLooper();
        return (SettingFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void pick(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aVodConfigEnteredInTheDialogLoadsAndItsSitePickerSetsTheHome() throws Exception {
        try (ConfigServer server = new ConfigServer()) {
            SettingFragment fragment = open();
            fragment.binding.vod.performClick();
            ShadowLooper.idleMainLooper();
            ConfigDialog dialog = (ConfigDialog) fragment.getChildFragmentManager().getFragments().get(0);
            dialog.binding.url.setText(server.base + "/vod.json");
            dialog.binding.name.setText("Local");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ConfigServer.await(() -> "Local".equals(fragment.binding.vodUrl.getText().toString()));
            assertEquals("Local", fragment.binding.vodUrl.getText().toString());
            fragment.binding.vodHome.performClick();
            ShadowLooper.idleMainLooper();
            SiteDialog sites = (SiteDialog) fragment.getChildFragmentManager().findFragmentByTag("SiteDialog");
            RecyclerView recycler = sites.binding.recycler;
            recycler.measure(0, 0);
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 1000);
            assertEquals(2, recycler.getAdapter().getItemCount());
            // Search mode shows the toggles; flipping one saves the site's switch.
            assertEquals(View.VISIBLE, sites.binding.action.getVisibility());
            sites.binding.search.performClick();
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 1000);
            View row = recycler.getLayoutManager().findViewByPosition(1);
            assertEquals(View.VISIBLE, row.findViewById(R.id.search).getVisibility());
            row.findViewById(R.id.search).performClick();
            assertTrue(Site.find("two").isSearchable());
            sites.binding.search.performClick();
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1000, 1000);
            recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.text).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("two", Settings.instance.getHome().getKey());
            assertEquals("two", Config.vod().getHome());
        }
    }

    @Test
    public void rowsChangeTheStoredSettings() {
        SettingFragment fragment = open();
        fragment.binding.incognito.performClick();
        assertEquals("On", fragment.binding.incognitoText.getText().toString());
        fragment.binding.size.performClick();
        pick(3);
        assertEquals(3, Prefers.getInt("size"));
        assertEquals("Extra large", fragment.binding.sizeText.getText().toString());
        fragment.binding.doh.performClick();
        pick(1);
        assertEquals("Google", fragment.binding.dohText.getText().toString());
        fragment.binding.version.performClick();
        assertEquals(1, Prefers.getInt("wall"));
        fragment.binding.version.performClick();
        assertEquals(2, Prefers.getInt("wall"));
    }

    @Test
    public void themeColourAndModuleRowsOpenTheirPages() {
        SettingFragment fragment = open();
        fragment.binding.themeColor.performClick();
        ShadowLooper.idleMainLooper();
        ThemeColorDialog dialog = (ThemeColorDialog) fragment.getChildFragmentManager().findFragmentByTag("ThemeColorDialog");
        RecyclerView list = dialog.binding.recycler;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Auto", fragment.binding.themeColorText.getText().toString());
        fragment.binding.module.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.requireActivity().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ModuleFragment);
    }

    @Test
    public void aBackupIsRestoredFromItsFile() throws Exception {
        SettingFragment fragment = open();
        Config.find("http://127.0.0.1:9/vod.json", 0);
        fragment.binding.backup.performClick();
        ConfigServer.await(() -> !Backups.list().isEmpty());
        Config.find("http://127.0.0.1:9/other.json", 0);
        assertEquals(2, Config.getAll(0).size());
        fragment.binding.restore.performClick();
        ShadowLooper.idleMainLooper();
        // The restore dialog lists the backup; its row restores it.
        RestoreDialog dialog = (RestoreDialog) fragment.getChildFragmentManager().getFragments().get(0);
        dialog.binding.recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        dialog.binding.recycler.layout(0, 0, 1000, 1000);
        dialog.binding.recycler.getChildAt(0).performClick();
        ConfigServer.await(() -> Config.getAll(0).size() == 1);
        assertEquals("http://127.0.0.1:9/vod.json", Config.getAll(0).get(0).getUrl());
    }

    @Test
    public void aBackupWithoutConfigsRestoresNothing() throws Exception {
        java.io.File file = new java.io.File(Backups.folder(), "a".repeat(43) + ".bak");
        com.github.ralmelia.utils.Archive.gzipCompress("{\"config\":[]}".getBytes(), file);
        Config.find("http://127.0.0.1:9/vod.json", 0);
        assertFalse(Backups.restore(file));
        assertEquals(1, Config.getAll(0).size());
    }
}
