/*
 * One listener class serves every settings row, each instance fixed to one code. onClick
 * dispatches on that code to open a screen or dialog, pick a value, or change a preference and
 * then ask the fragment to update. Work that touches files runs through App.execute and reports
 * back with App.post.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LiveConfigActivity;
import com.tornerix.android.tv.ui.activity.SettingPlayerActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings rows: 0 VOD config, 1 player settings, 2 home site, 3 theme colour, 4 live configs,
 * 5 wallpaper config, 6 VOD history, 7 home live, 8 backup, 9 live history, 10 reload wallpaper,
 * 11 built-in wallpaper, 12 modules, 13 restore, 14 clear cache, 15 DoH, 16 incognito, 17 size.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final SettingFragment fragment;
    public final byte code;

    public ItemClickListener(SettingFragment fragment, byte code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                ConfigDialog.show(fragment, 0);
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), SettingPlayerActivity.class));
                break;
            case 2:
                SiteDialog.show(fragment);
                break;
            case 3:
                new ThemeColorDialog().show(fragment.getChildFragmentManager());
                break;
            case 4:
                fragment.startActivity(new Intent(fragment.requireContext(), LiveConfigActivity.class));
                break;
            case 5:
                ConfigDialog.show(fragment, 2);
                break;
            case 6:
                Pickers.history(fragment.requireActivity(), 0, fragment);
                break;
            case 7:
                Pickers.live(fragment.requireActivity(), fragment);
                break;
            case 8:
                // Saving runs off the click thread; any exception, or a file that does not exist
                // afterwards, counts as failure.
                App.execute(() -> {
                    boolean saved;
                    try {
                        saved = Backups.save().exists();
                    } catch (Exception e) {
                        saved = false;
                    }
                    // saved is reassigned, so the posted lambda cannot capture it; done is an
                    // effectively final copy.
                    boolean done = saved;
                    App.post(() -> Notify.show(done ? R.string.backup_done : R.string.backup_fail));
                });
                break;
            case 9:
                Pickers.history(fragment.requireActivity(), 1, fragment);
                break;
            case 10:
                fragment.load(WallSettings.instance.getCurrent());
                break;
            case 11:
                // Both values are written before the event is posted, so receivers of ConfigEvent
                // WALL read the new ones.
                Prefers.put("wall", 1);
                Prefers.put("wall_type", 0);
                EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
                break;
            case 12:
                ((HomeActivity) fragment.requireActivity()).open(new ModuleFragment());
                break;
            case 13:
                new RestoreDialog().show(fragment.getChildFragmentManager());
                break;
            case 14:
                App.execute(() -> {
                    // Only the cache directory's contents are removed, off the click thread, and
                    // the fragment is told afterwards through the posted callback.
                    clear(App.instance.getCacheDir());
                    App.post(() -> fragment.onChange(false));
                });
                break;
            case 15:
                new MaterialAlertDialogBuilder(fragment.requireContext()).setItems(SettingFragment.getDohNames(), (dialog, which) -> {
                    // which indexes Settings.instance.getAll(), so getDohNames must list entries
                    // in the same order; the chosen entry's toString is what is stored.
                    Prefers.put("doh", Settings.instance.getAll().get(which).toString());
                    fragment.updateSettings();
                }).show();
                break;
            case 16:
                // Flips the stored incognito flag, then calls updateSettings as every preference
                // change here does.
                Prefers.put("incognito", !Prefers.getBoolean("incognito"));
                fragment.updateSettings();
                break;
            case 17:
                new MaterialAlertDialogBuilder(fragment.requireContext()).setItems(fragment.sizes, (dialog, which) -> {
                    // The position in fragment.sizes is stored, not its label, so that array's
                    // order must stay fixed.
                    Prefers.put("size", which);
                    fragment.updateSettings();
                }).show();
                break;
            // Codes outside 0 to 17 do nothing.
            default:
                break;
        }
    }

    /**
     * Works depth first: a directory is emptied before its own delete, since File.delete fails on
     * a non-empty directory. The starting directory itself is kept, and a null from listFiles, for
     * a non-directory or an I/O error, ends that branch.
     */
    private static void clear(File file) {
        File[] files = file.listFiles();
        if (files != null) for (File item : files) {
            if (item.isDirectory()) clear(item);
            item.delete();
        }
    }
}
