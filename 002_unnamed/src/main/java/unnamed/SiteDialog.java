package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

public class SiteDialog extends BaseDialogFragment2 {

    public DanmakuState binding;
    public GridSpacingItemDecoration itemDecoration;
    public SiteAdapter adapter;
    public SiteFragment selectedSite;
    public boolean showModeButton;
    public int siteMode;

    /**
     * selectedSite changes only when the parent is a SiteFragment; otherwise the earlier value is
     * kept.
     */
    public final void bindParent(HostFragment parent) {
        setParentView(parent.getHostView());
        if (parent instanceof SiteFragment) {
            selectedSite = (SiteFragment) parent;
        }
    }

    /**
     * One column when the site-mode setting is 0 or there are fewer than 10 sites. Otherwise it is
     * ceil(size / 10), clamped to 2..3. For example, 10 sites give 2, 25 give 3, and 45 give
     * ceil(4.5) = 5, clamped to 3.
     */
    public final int getSpanCount() {
        if (FeatureFlags.getSiteModeSetting() == 0 || adapter.sites.size() < 10) {
            return 1;
        } else {
            return (int) Math.min(3, Math.max((int) Math.ceil(adapter.sites.size() / 10.0), 2));
        }
    }

    public final void setupRecycler() {
        ((CustomRecyclerView) binding.recycler).setAdapter(adapter);
        ((CustomRecyclerView) binding.recycler).setHasFixedSize(true);
        ((CustomRecyclerView) binding.recycler).setItemAnimator(null);
        // Removes the previous decoration first so repeated setup calls do not stack spacing.
        if (itemDecoration != null) ((CustomRecyclerView) binding.recycler).removeItemDecoration(itemDecoration);
        ((CustomRecyclerView) binding.recycler).addItemDecoration(itemDecoration = new GridSpacingItemDecoration(getSpanCount(), 16));
        ((CustomRecyclerView) binding.recycler).setLayoutManager(new GridLayoutManager(requireContext(), getSpanCount()));
        // Posted only while the mode button lacks focus; the task runs on a later message-loop
        // turn, not during this setup.
        if (!((AppCompatImageView) binding.mode).hasFocus()) ((CustomRecyclerView) binding.recycler).post(new PostedTask(this, 5));
    }

    public final void updateModeButton() {
        // The stored value always evaluates to 0, so fewer than 10 sites resets site_mode. The
        // button is then disabled and shows the grid icon.
        if (adapter.sites.size() < 10) {
            Config2.putInt((int) Math.min(1, Math.max(0, 0)), "site_mode");
        }
        ((AppCompatImageView) binding.mode).setEnabled(adapter.sites.size() >= 10);
        ((AppCompatImageView) binding.mode).setImageResource(FeatureFlags.getSiteModeSetting() == 0 || adapter.sites.size() < 10 ? R.drawable.ic_site_grid : R.drawable.ic_site_list);
    }

    /**
     * Mode 1 selects search and mode 2 selects change. Any positive mode makes select and cancel
     * clickable.
     */
    public final void updateMode(int mode) {
        ((AppCompatImageView) binding.search).setSelected(mode == 1);
        ((AppCompatImageView) binding.change).setSelected(mode == 2);
        ((AppCompatImageView) binding.select).setClickable(mode > 0);
        ((AppCompatImageView) binding.cancel).setClickable(mode > 0);
        siteMode = mode;
        adapter.mode = mode;
        // Full refresh after the mode is stored on the adapter, so every row rebinds with it.
        adapter.notifyDataSetChanged();
    }

    @Override
	public final void onStart() {
        super.onStart();
        // An empty site list dismisses the dialog and returns before the dim amount is computed.
        if (adapter.sites.size() == 0) {
            dismissSafely(false, false);
            return;
        }
        // Dim is 0.4 for one column, 0.6 for two and 0.8 for three.
        setDimAmount(0.4F + (getSpanCount() - 1) * 0.2F);
    }


    @Override
    public final void initListeners() {
        ((AppCompatImageView) binding.mode).setOnClickListener(new SiteDialogClickListener(this, 0));
        ((AppCompatImageView) binding.select).setOnClickListener(new SiteDialogClickListener(this, 1));
        ((AppCompatImageView) binding.cancel).setOnClickListener(new SiteDialogClickListener(this, 2));
        ((AppCompatImageView) binding.search).setOnClickListener(new SiteDialogClickListener(this, 3));
        ((AppCompatImageView) binding.change).setOnClickListener(new SiteDialogClickListener(this, 4));
    }

    @Override
    public final DialogBuilder createDialog() {
        DialogBuilder builder = createBuilder();
        View root = getLayoutInflater().inflate(R.layout.dialog_site, null, false);
        // id follows each lookup, so the failure message names the first view that was not found.
        int id = R.id.action;
        LinearLayoutCompat actionSheetContainer = (LinearLayoutCompat) ix0.F(R.id.action, root);
        if (actionSheetContainer != null) {
            id = R.id.cancel;
            AppCompatImageView closeDialogButton = (AppCompatImageView) ix0.F(R.id.cancel, root);
            if (closeDialogButton != null) {
                id = R.id.change;
                AppCompatImageView changeActionButton = (AppCompatImageView) ix0.F(R.id.change, root);
                if (changeActionButton != null) {
                    id = R.id.mode;
                    AppCompatImageView modeButton = (AppCompatImageView) ix0.F(R.id.mode, root);
                    if (modeButton != null) {
                        id = R.id.recycler;
                        CustomRecyclerView recyclerView = (CustomRecyclerView) ix0.F(R.id.recycler, root);
                        if (recyclerView != null) {
                            id = R.id.search;
                            AppCompatImageView searchButton = (AppCompatImageView) ix0.F(R.id.search, root);
                            if (searchButton != null) {
                                id = R.id.select;
                                AppCompatImageView selectButton = (AppCompatImageView) ix0.F(R.id.select, root);
                                if (selectButton != null) {
                                    LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
                                    binding = new DanmakuState(rootLayout, actionSheetContainer, closeDialogButton, changeActionButton, modeButton, recyclerView, searchButton, selectButton, 3);
                                    return builder.setView(rootLayout);
                                }
                            }
                        }
                    }
                }
            }
        }

        Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        // Reached only if the fail call returns normally.
        return null;
    }

    @Override
    public final void initView() {
        // The adapter must exist before the three calls below, which all read it. binding comes
        // from createDialog.
        adapter = new SiteAdapter(this);
        // The action row is only ever made visible here; otherwise it keeps its layout state.
        if (showModeButton) ((LinearLayoutCompat) binding.action).setVisibility(View.VISIBLE);
        updateMode(siteMode);
        setupRecycler();
        updateModeButton();
    }
}
