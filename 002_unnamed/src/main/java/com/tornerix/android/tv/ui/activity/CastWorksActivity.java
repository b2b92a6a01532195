/*
 * Shows a grid of videos linked to one cast member, collected by searching every searchable site
 * in parallel. initView reads the binding fields that getBinding assigns, titles the toolbar from
 * the intent's name and type, and sets up the grid and adapter. It subscribes to the view model's
 * result before starting one search task per site on a thread pool. Each result is appended to the
 * adapter, so the grid grows as results arrive; tapping a video opens its detail screen, and
 * destroying the activity stops the pool.
 */
package com.tornerix.android.tv.ui.activity;

import unnamed.Settings;
import unnamed.VodAdapter;

import util.LayoutUtil;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.CastMember;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Style;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.adapter.OnVodClickListener;

import viewmodel.SiteViewModel;

import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;

import com.tornerix.android.tv.ui.base.BaseActivity;

import decoration.SpaceDecoration;

import task.SiteSearchTask;

import views.ViewGroupBinding;

public class CastWorksActivity extends BaseActivity implements OnVodClickListener {

    public static final int ZERO = 0;

    public ExecutorService executor;
    public ViewGroupBinding binding;
    public String castName;
    public VodAdapter adapter;
    public SiteViewModel viewModel;

    @Override
    public final ViewBinding getBinding() {
        // Inflated with no parent and attachToRoot false, so the root becomes the binding's
        // LinearLayout rather than being attached here.
        View view = getLayoutInflater().inflate(2131558428, null, false);
        // Look up the required child views; report the first one that is missing
        int id = 2131362339;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362339);
        if (recyclerView != null) {
            id = 2131362501;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, 2131362501);
            if (toolbar != null) {
                return binding = new ViewGroupBinding(13, (LinearLayout) view, recyclerView, toolbar);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initEvent() {
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        castName = getIntent().getStringExtra("name");
        // Enum valueOf throws if the extra is absent or does not exactly match a constant name, so
        // callers must pass a CastType name.
        CastMember.CastType castType = CastMember.CastType.valueOf(getIntent().getStringExtra("type"));
        String title;
        if (castType == CastMember.CastType.ACTOR) {
            title = getString(R.string.cast_movies, castName);
        } else {
            title = getString(R.string.cast_drama, castName);
        }
        ((Toolbar) binding.third).setTitle(title);
        ((Toolbar) binding.third).setNavigationOnClickListener(view -> finish());
        ((Toolbar) binding.third).setOnMenuItemClickListener(item -> false);
        // The column count comes from LayoutUtil; the adapter's item size is computed for the same
        // rect style it renders.
        GridLayoutManager layoutManager = new GridLayoutManager(this, LayoutUtil.getColumn());
        ((RecyclerView) binding.second).setLayoutManager(layoutManager);
        ((RecyclerView) binding.second).setHasFixedSize(true);
        ((RecyclerView) binding.second).setItemAnimator(null);
        ((RecyclerView) binding.second).addItemDecoration(new SpaceDecoration(-1, 8));
        adapter = new VodAdapter(this, Style.rect(), LayoutUtil.getSize(this, Style.rect()));
        ((RecyclerView) binding.second).setAdapter(adapter);
        android.util.Log.d("CastWorks", "RecyclerView setup complete");
        viewModel = new ViewModelProvider(this).get(SiteViewModel.class);
        // Results only accumulate: nothing clears the adapter, and a null or empty list just logs
        // the video name.
        viewModel.result.observe(this, vodsResult -> {
            java.util.List<Vod> vodList = vodsResult.getList();
            if (vodList != null && !vodList.isEmpty()) {
                android.util.Log.d("CastWorks", "Got " + vodList.size() + " results for " + vodsResult.getVodName());
                for (Vod vod : vodList) {
                    adapter.add(vod);
                }
            } else {
                android.util.Log.d("CastWorks", "No results for " + vodsResult.getVodName());
            }
        });
        android.util.Log.d("CastWorks", "Starting search for: " + castName);
        // Any earlier pool is interrupted and dropped before a new one is built, so at most one
        // set of searches belongs to this activity.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // With 20 threads, sites beyond the twentieth wait in the pool's queue until a search
        // finishes.
        executor = Executors.newFixedThreadPool(20);
        for (Site site : Settings.instance.getSites()) {
            if (site.isSearchable()) {
                // Each task receives this activity as well as its site.
                executor.execute(new SiteSearchTask(this, site, 2));
            }
        }
    }

    @Override
    public final void onItemClick(Vod vod) {
        // The detail screen gets the site key, id, name and picture of the tapped item.
        VideoActivity.start(this, vod.getSiteKey(), vod.getVodId(), vod.getVodName(), vod.getVodPic());
    }

    @Override
    public final boolean onLongClick(Vod vod) {
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow tries to interrupt running searches and discards queued ones, so no new site
        // is searched after the screen closes.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
