/*
 * Shows search results per site: a list of sites (collect) beside a grid of results (recycler),
 * both driven by CollectViewModel's LiveData through FragmentObserver instances. initView sizes
 * the site list to the widest enabled site name, sets the grid's column count from the screen, and
 * seeds the site list with a single Collect.all() entry. onQueryTextSubmit treats its string as a
 * page number and asks the view model to load that page for the selected site. The toolbar serves
 * as the action bar; its menu provider is added when shown and removed when hidden or when the
 * view is destroyed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import androidx.lifecycle.MutableLiveData;

import com.tornerix.android.tv.bean.Collect;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class CollectFragment extends BaseFragment implements MenuProvider, SearchListener {
    public FragmentCollectBinding binding;
    public CollectViewModel viewModel;
    public CollectAdapter siteAdapter;
    public CollectAdapter resultAdapter;
    public GridSpacingDecoration gridSpacing;
    /**
     * Enabled sites that pass FilterPredicate, filled in initView. Both the width calculation and
     * the empty check depend on it.
     */
    public List<Site> sites;

    /**
     * Inflates fragment_collect without a parent and looks up three required children in order.
     * missingId follows the child being searched for, so the exception names the first absent
     * view.
     */
    @Override
    protected final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(R.layout.fragment_collect, null, false);
        int missingId = R.id.collect;
        CustomRecyclerView collect = (CustomRecyclerView) ViewBindings.findChildViewById(view, R.id.collect);
        if (collect != null) {
            missingId = R.id.recycler;
            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
            if (recycler != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    // The binding is stored in the field as well as returned, because the other
                    // methods read it from there.
                    return binding = new FragmentCollectBinding((byte) 18, (LinearLayoutCompat) view, collect, recycler, toolbar, false);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    protected final void initEvent() {
        // Back to the keyword, marked for editing.
        ((MaterialToolbar) binding.toolbar).setOnClickListener(new ClickHandler((byte) 2, this));
    }

    @Override
    protected final void initData() {
        setupToolbar();
    }

    @Override
    protected final void initView() {
        // The same GridSpacingDecoration is attached to the result grid as a scroll listener.
        gridSpacing = new GridSpacingDecoration(this);
        ((CustomRecyclerView) binding.collect).setItemAnimator(null);
        ((CustomRecyclerView) binding.collect).setHasFixedSize(true);
        ((CustomRecyclerView) binding.collect).setAdapter(siteAdapter = new CollectAdapter(this, (byte) 0));
        ((RecyclerView) binding.recycler).setHasFixedSize(true);
        ((RecyclerView) binding.recycler).addOnScrollListener(gridSpacing);
        ((RecyclerView) binding.recycler).setAdapter(resultAdapter = new CollectAdapter(this, (byte) 1));
        // Columns are 1, or 2 on a wide activity, plus one more when the smallest screen width is
        // at least 600dp. A wide tablet therefore gets 3.
        GridLayoutManager layoutManager = (GridLayoutManager) ((RecyclerView) binding.recycler).getLayoutManager();
        boolean wide = ResourceUtil.isWide(requireActivity());
        int columns = 2;
        int spanCount;
        if (wide) {
            spanCount = 2;
        } else {
            spanCount = 1;
        }
        layoutManager.setSpanCount(App.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? spanCount + 1 : spanCount);
        {
            CollectViewModel model = new ViewModelProvider(this).get(CollectViewModel.class);
            // The three LiveData values are cleared before observing, so the observers registered
            // next start from null rather than a value left from an earlier view.
            model.results.setValue(null);
            model.query.setValue(null);
            model.error.setValue(null);
            viewModel = model;
            // results and query are observed with the fragment as lifecycle owner, while error
            // uses the view lifecycle owner.
            model.results.observe(this, new FragmentObserver(this, (byte) 0));
            viewModel.query.observe(this, new FragmentObserver(this, (byte) 1));
            viewModel.error.observe(getViewLifecycleOwner(), new FragmentObserver(this, (byte) 2));
            sites = Settings.instance.getEnabledSites().stream().filter(new FilterPredicate((byte) 7)).collect(Collectors.toList());
            int padding = ResourceUtil.dpToPx(App.instance, 48);
            int screenWidth = ResourceUtil.screenWidth(App.instance);
            if (!ResourceUtil.isWide(requireActivity())) {
                columns = 1;
            }
            // columns mirrors the span count computed above. For example, a 1080px-wide phone with
            // 1 column at 3x density gives 1080/2 − 120 = 420px.
            int available = screenWidth / ((App.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? columns + 1 : columns) + 1)
                    - ResourceUtil.dpToPx(App.instance, 40);
            int textWidth = 0;
            for (Site site : sites) {
                textWidth = Math.max(textWidth, ResourceUtil.measureText(14, site.getName()));
            }
            // The list width is the widest name measured at 14 plus 48dp, clamped to the range
            // from 120dp to max(120dp, available). At 3x density, a 200px name gives 344, which
            // rises to the 360px minimum.
            int minWidth = ResourceUtil.dpToPx(App.instance, 120);
            long width = textWidth + padding;
            int maxWidth = Math.max(minWidth, available);
            if (minWidth <= maxWidth) {
                int clamped = (int) Math.min(maxWidth, Math.max(width, minWidth));
                ViewGroup.LayoutParams params = ((CustomRecyclerView) binding.collect).getLayoutParams();
                params.width = clamped;
                ((CustomRecyclerView) binding.collect).setLayoutParams(params);
                // With no sites the list stays empty. Otherwise a single Collect.all() entry is
                // submitted, and LoadCallback runs once the list is applied.
                if (sites.isEmpty()) return;
                CollectAdapter adapter = siteAdapter;
                Object[] initial = {Collect.all()};
                ArrayList<Object> list = new ArrayList<>(1);
                Object first = initial[0];
                list.add(first);
                adapter.submitList(list, new LoadCallback(this, (byte) 0));
                return;
            }
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxWidth + " is less than minimum " + minWidth + ".");
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Uses the first selected Collect entry, falling back to index 0, and returns false when
        // that entry's site key is "all".
        CollectAdapter adapter = siteAdapter;
        int itemIndex = 0;
        List<Object> items = adapter.getCurrentList();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((Collect) adapter.getItem(i)).isSelected()) {
                itemIndex = i;
                break;
            }
        }
        Collect item = (Collect) items.get(itemIndex);
        if ("all".equals(item.getSite().getKey())) return false;
        CollectViewModel model = viewModel;
        Site site = item.getSite();
        String keyword = requireArguments().getString("keyword");
        MutableLiveData<Result> target = model.query;
        // The request goes out before the query is parsed, so a non-numeric query throws
        // NumberFormatException after execute has already been called. The response lands in the
        // query LiveData.
        SearchTask task = new SearchTask(site, keyword, false, query);
        model.execute(TaskType.RESULT, target, task);
        item.setPage(Integer.parseInt(query));
        return true;
    }

    /**
     * Hiding removes the menu provider; showing again re-runs setupToolbar, which adds it back.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (hidden) ((AppCompatActivity) requireActivity()).removeMenuProvider(this);
        else setupToolbar();
    }

    /**
     * Returns early when detached. Otherwise it installs the toolbar as the support action bar
     * with the up arrow and titles it with the keyword argument. The menu provider is tied to the
     * view lifecycle owner.
     */
    public final void setupToolbar() {
        if (isDetached()) return;
        AppCompatActivity host = (AppCompatActivity) requireActivity();
        host.setSupportActionBar((MaterialToolbar) binding.toolbar);
        host.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LifecycleOwner owner = getViewLifecycleOwner();
        Lifecycle.State state = Lifecycle.State.DESTROYED;
        host.addMenuProvider(this, owner);
        host.setTitle(requireArguments().getString("keyword"));
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Home forwards to the back-press dispatcher; every item is reported as handled.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
        return true;
    }

    /**
     * Increments the task generation counter, applies TaskAction to each tracked Future, clears
     * the list, and removes the menu provider from the activity.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        TaskControls controls = viewModel.controls;
        ((AtomicInteger) controls.generation).incrementAndGet();
        CopyOnWriteArrayList<Future<?>> tasks = controls.tasks;
        tasks.forEach(new TaskAction((byte) 5));
        tasks.clear();
        ((AppCompatActivity) requireActivity()).removeMenuProvider(this);
    }
}
