package unnamed;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Live;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The settings' list dialogs: remembered configs of a type (picked one goes to the ConfigCallback), the lives of the live config (to SourceCallback.onLive), the backup files (restore).
 */
public final class Pickers {

    private Pickers() {
    }

    public static void history(Activity activity, int type, ConfigCallback callback) {
        List<Config> items = Config.getAll(type);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getDesc();
        new MaterialAlertDialogBuilder(activity).setTitle(R.string.config_history).setItems(names, (dialog, which) -> callback.setConfig(items.get(which))).show();
    }

    public static void live(Activity activity, SourceCallback callback) {
        List<Live> items = Repository.instance.getLives();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getName();
        new MaterialAlertDialogBuilder(activity).setTitle(R.string.config_live_home).setItems(names, (dialog, which) -> callback.onLive(items.get(which))).show();
    }

    // Restores the picked backup in the background; done reports whether it held configs.
    public static void restore(Activity activity, Runnable done) {
        List<File> items = Backups.list();
        String[] names = new String[items.size()];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        for (int i = 0; i < names.length; i++) names[i] = format.format(new Date(items.get(i).lastModified()));
        new MaterialAlertDialogBuilder(activity).setTitle(R.string.setting_restore).setItems(names, (dialog, which) -> App.execute(() -> {
            boolean restored = Backups.restore(items.get(which));
            App.post(() -> {
                Notify.show(restored ? R.string.restore_done : R.string.restore_empty);
                if (restored) done.run();
            });
        })).show();
    }
}
