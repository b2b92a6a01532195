/*
 * Handles one config row's click: kind 0 passes the config on, and any other kind deletes it.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Config;

// A config row of ItemAdapter: kind 0 hands the config to the list's owner, 1 deletes it and drops its row.
public final class ConfigClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final Config config;
    public final byte kind;

    public ConfigClickListener(ItemAdapter adapter, Config config, byte kind) {
        this.adapter = adapter;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((ConfigSource2) adapter.callback).onItemClick(config);
            return;
        }
        config.delete();
        // The position is looked up at click time with indexOf, since earlier deletions shift the
        // rows.
        int position = adapter.items.indexOf(config);
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
