/*
 * Shows the list of configs returned by Config.getAll(1), with the current Repository config
 * marked as selected. getBinding inflates and checks the layout first; initView then creates the
 * adapter and fills it. After that the list is rebuilt on resume and on every ConfigEvent, and an
 * empty-state text replaces the list when there are no configs.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.tornerix.android.tv.ui.base.BaseActivity;
import unnamed.ConfigAdapter;
import unnamed.ConfigEvent;
import unnamed.ListBinding;
import unnamed.Repository;
import unnamed.ViewClickListener;
import androidx.viewbinding.ViewBinding;
import org.greenrobot.eventbus.Subscribe;
import androidx.viewbinding.ViewBindings;

public class LiveConfigActivity extends BaseActivity {

    public static final int NONE = 0;

    public ListBinding binding;
    public ConfigAdapter adapter;

    @Override
    public final ViewBinding getBinding() {
        // Each id is stored before its lookup, so the exception names the first child view that is
        // absent.
        View view = getLayoutInflater().inflate(R.layout.activity_live_config, null, false);
        int id = R.id.add;
        // On a missing child view the block is left and its id reported.
        missing:
        {
            MaterialButton add = (MaterialButton) ViewBindings.findChildViewById(view, R.id.add);
            if (add == null) break missing;
            id = R.id.empty;
            MaterialTextView empty = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.empty);
            if (empty == null) break missing;
            id = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
            if (recycler == null) break missing;
            // The root is cast to LinearLayoutCompat, so the layout's top view must be that type.
            return binding = new ListBinding((LinearLayoutCompat) view, add, empty, recycler, 4);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initEvent() {
        ((MaterialButton) binding.button).setOnClickListener(new ViewClickListener(this, 8));
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        adapter = new ConfigAdapter(this);
        ((RecyclerView) binding.recycler).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) binding.recycler).setAdapter(adapter);
        ((RecyclerView) binding.recycler).setHasFixedSize(false);
        ((RecyclerView) binding.recycler).setItemAnimator(null);
        // refreshConfigs needs both adapter and binding, so it runs only after both are set.
        refreshConfigs();
        ((MaterialButton) binding.button).requestFocus();
    }

    public final void refreshConfigs() {
        // The adapter's own list is cleared and refilled in place rather than replaced, so the
        // adapter keeps the same list object.
        List<Config> configs = Config.getAll(1);
        int selectedId = Repository.instance.getConfig().getId();
        ArrayList<Config> items = (ArrayList<Config>) adapter.items;
        items.clear();
        items.addAll(configs);
        adapter.selectedId = selectedId;
        adapter.refresh();
        ((MaterialTextView) binding.empty).setVisibility(configs.isEmpty() ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.recycler).setVisibility(configs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        // Delivered on the main thread, since refreshConfigs touches views.
        refreshConfigs();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume can run before initView has created the adapter, and the null check skips the
        // refresh in that case.
        if (adapter != null) refreshConfigs();
    }
}
