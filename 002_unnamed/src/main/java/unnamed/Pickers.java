/*
 * Static helpers that each fill a single-choice dialog from a list: remembered configs of one
 * type, or the repository's lives. A click hands the chosen object to the given callback.
 */
package unnamed;

import android.app.Activity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Live;

import java.util.List;

/**
 * The settings' list dialogs: remembered configs of a type (picked one goes to the ConfigCallback), the lives of the live config (to SourceCallback.onLive).
 */
public final class Pickers {

    private Pickers() {
    }

    public static void history(Activity activity, int type, ConfigCallback callback) {
        List<Config> items = Config.getAll(type);
        String[] names = new String[items.size()];
        // Names are built in list order, so the index a click reports picks the same item; an
        // empty list shows a dialog with no entries.
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getDesc();
        new MaterialAlertDialogBuilder(activity).setTitle(R.string.config_history).setItems(names, (dialog, which) -> callback.setConfig(items.get(which))).show();
    }

    public static void live(Activity activity, SourceCallback callback) {
        List<Live> items = Repository.instance.getLives();
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getName();
        new MaterialAlertDialogBuilder(activity).setTitle(R.string.config_live_home).setItems(names, (dialog, which) -> callback.onLive(items.get(which))).show();
    }
}
