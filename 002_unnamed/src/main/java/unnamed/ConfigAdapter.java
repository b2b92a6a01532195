/*
 * Binds each Config in items to an adapter_live_config row that shows its description and URL.
 * items and selectedId are set from outside, then refresh rebinds every row. A row click clears
 * the repository, sets the config and loads it, posting a common ConfigEvent from onRun and
 * showing any message through Notify. The edit button passes only the config's id to
 * LiveConfigEditActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.LiveConfigActivity;
import com.tornerix.android.tv.ui.activity.LiveConfigEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The live configs: a row loads its config as the live config, its edit button opens it in
 * LiveConfigEditActivity. The row of selectedId shows selected.
 */
public final class ConfigAdapter extends RecyclerView.Adapter<ConfigAdapter.Holder> {

    public final LiveConfigActivity activity;
    public final List<Config> items = new ArrayList<>();
    public int selectedId;

    public ConfigAdapter(LiveConfigActivity activity) {
        this.activity = activity;
    }

    public void refresh() {
        // Any row's selected state may change along with the list, so every row is rebound.
        notifyDataSetChanged();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final MaterialTextView name;
        final MaterialTextView url;
        final MaterialButton edit;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            url = view.findViewById(R.id.url);
            edit = view.findViewById(R.id.edit);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_live_config, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Config config = items.get(position);
        holder.name.setText(config.getDesc());
        holder.url.setText(config.getUrl());
        // Selection is matched by id, so a fresh Config object with the same id still shows as
        // selected.
        holder.itemView.setSelected(config.getId() == selectedId);
        holder.itemView.setOnClickListener(view -> load(config));
        // Only the id travels in the intent under "id"; the edit activity must find the config
        // itself.
        holder.edit.setOnClickListener(view -> activity.startActivity(new Intent(activity, LiveConfigEditActivity.class).putExtra("id", config.getId())));
    }

    private void load(Config config) {
        Repository repository = Repository.instance;
        // The order matters: the repository is cleared, then given the new config, and load runs
        // on the config just set.
        repository.clear();
        repository.setConfig(config);
        repository.load(new TaskCallback(0) {
            @Override
            public void onRun() {
                EventBus.getDefault().post(ConfigEvent.create());
            }

            @Override
            public void onMessage(String msg) {
                Notify.show(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
