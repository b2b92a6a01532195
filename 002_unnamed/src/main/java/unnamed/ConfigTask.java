/*
 * Runs later on behalf of its host: kind 9 treats host as a SettingFragment, and every other kind
 * as a MediaConfigActivity, passing the stored config to that host's load method.
 */
package unnamed;

import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.MediaConfigActivity;

// Loads a config once storage may be read: kind 9 in SettingFragment, 5 in MediaConfigActivity.
public final class ConfigTask implements Runnable {
    public final Object host;
    public final Config config;
    public final int kind;

    public ConfigTask(Object host, Config config, int kind) {
        this.host = host;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) ((SettingFragment) host).load(config);
        else ((MediaConfigActivity) host).loadConfig(config);
    }
}
