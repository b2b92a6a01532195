/*
 * Shows a dialog listing sites in a recycler whose column count and dim level follow the number of
 * sites and the stored site_mode preference. createDialog inflates the layout and builds the
 * binding; initView creates the adapter, applies the search or change mode and lays out the grid;
 * onStart closes the dialog when there are no sites. A tapped site goes to a SourceCallback,
 * either the bound parent fragment or the activity.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tornerix.android.tv.R;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.bean.Site;

public class SiteDialog extends BaseDialogFragment implements SiteListener {

    public DanmakuState binding;
    public GridSpacingItemDecoration itemDecoration;
    public SiteAdapter adapter;
    /**
     * Set by bindParent only when the parent implements SourceCallback; while null, onItemClick
     * uses the activity.
     */
    public SourceCallback selectedSite;
    public boolean showModeButton;
    /**
     * 0 means no toggle is active, 1 search and 2 change, as applied by updateMode.
     */
    public int siteMode;

    public final void bindParent(Fragment parent) {
        setParentView(parent.getView());
        if (parent instanceof SourceCallback) {
            selectedSite = (SourceCallback) parent;
        }
    }

    // The settings pages' site picker, with the search and change toggles.
    public static SiteDialog show(Fragment parent) {
        SiteDialog dialog = new SiteDialog();
        dialog.showModeButton = true;
        dialog.bindParent(parent);
        dialog.show(parent.getChildFragmentManager());
        return dialog;
    }

    /**
     * No bindParent here, so selectedSite stays null and the activity must implement
     * SourceCallback or the cast in onItemClick throws.
     */
    public static SiteDialog show(FragmentActivity activity) {
        SiteDialog dialog = new SiteDialog();
        dialog.showModeButton = true;
        dialog.show(activity.getSupportFragmentManager());
        return dialog;
    }

    // The picked site goes to the opener: the parent given to bindParent, else the activity.
    @Override
    public final void onItemClick(Site site) {
        SourceCallback callback = selectedSite != null ? selectedSite : (SourceCallback) requireActivity();
        callback.onSite(site);
        dismiss();
    }

    /**
     * One column in site_mode 0 or below ten sites; otherwise one column per ten sites, rounded up
     * and kept between 2 and 3. For example 15 sites give 2, 25 give 3, and 40 would give 4 but
     * are capped at 3.
     */
    public final int getSpanCount() {
        if (Prefers.getInt("site_mode") == 0 || adapter.sites.size() < 10) {
            return 1;
        } else {
            return (int) Math.min(3, Math.max((int) Math.ceil(adapter.sites.size() / 10.0), 2));
        }
    }

    public final void setupRecycler() {
        ((RecyclerView) binding.recycler).setAdapter(adapter);
        ((RecyclerView) binding.recycler).setHasFixedSize(true);
        ((RecyclerView) binding.recycler).setItemAnimator(null);
        // The previous decoration is removed first so repeated calls do not add spacing twice.
        if (itemDecoration != null) ((RecyclerView) binding.recycler).removeItemDecoration(itemDecoration);
        ((RecyclerView) binding.recycler).addItemDecoration(itemDecoration = new GridSpacingItemDecoration(getSpanCount(), 16));
        ((RecyclerView) binding.recycler).setLayoutManager(new GridLayoutManager(requireContext(), getSpanCount()));
        // The posted task runs later from the recycler's queue, and only when the mode button does
        // not hold focus.
        if (!((AppCompatImageView) binding.mode).hasFocus()) ((RecyclerView) binding.recycler).post(new PostedTask(this, 5));
    }

    public final void updateModeButton() {
        if (adapter.sites.size() < 10) {
            // The clamp always yields 0, so lists under ten sites fall back to site_mode 0 and a
            // single column.
            Prefers.put("site_mode", (int) Math.min(1, Math.max(0, 0)));
        }
        ((AppCompatImageView) binding.mode).setEnabled(adapter.sites.size() >= 10);
        ((AppCompatImageView) binding.mode).setImageResource(Prefers.getInt("site_mode") == 0 || adapter.sites.size() < 10 ? R.drawable.ic_site_grid : R.drawable.ic_site_list);
    }

    /**
     * Select and cancel react to taps only while a toggle is active; the adapter flags change
     * every row, so the whole list is rebound.
     */
    public final void updateMode(int mode) {
        ((AppCompatImageView) binding.search).setSelected(mode == 1);
        ((AppCompatImageView) binding.change).setSelected(mode == 2);
        ((AppCompatImageView) binding.select).setClickable(mode > 0);
        ((AppCompatImageView) binding.cancel).setClickable(mode > 0);
        siteMode = mode;
        adapter.searchVisible = mode == 1;
        adapter.changeVisible = mode == 2;
        adapter.notifyDataSetChanged();
    }

    @Override
	public final void onStart() {
        super.onStart();
        // Relies on initView having created the adapter; with no sites there is nothing to pick,
        // so the dialog closes at once.
        if (adapter.sites.size() == 0) {
            dismiss();
            return;
        }
        // Dim grows with columns: 0.4 for one, 0.6 for two, 0.8 for three.
        setDimAmount(0.4F + (getSpanCount() - 1) * 0.2F);
    }


    /**
     * Each button gets the same listener class, told apart by an index from 0 for mode to 4 for
     * change.
     */
    @Override
    public final void initEvent() {
        ((AppCompatImageView) binding.mode).setOnClickListener(new SiteDialogClickListener(this, 0));
        ((AppCompatImageView) binding.select).setOnClickListener(new SiteDialogClickListener(this, 1));
        ((AppCompatImageView) binding.cancel).setOnClickListener(new SiteDialogClickListener(this, 2));
        ((AppCompatImageView) binding.search).setOnClickListener(new SiteDialogClickListener(this, 3));
        ((AppCompatImageView) binding.change).setOnClickListener(new SiteDialogClickListener(this, 4));
    }

    @Override
    public final MaterialAlertDialogBuilder createDialog() {
        MaterialAlertDialogBuilder builder = createDialogBuilder();
        View root = getLayoutInflater().inflate(R.layout.dialog_site, null, false);
        int id = R.id.action;
        // Each required view is looked up in turn and id tracks the one being checked, so a failed
        // lookup names that view's resource; the binding is built only when all seven are found.
        LinearLayoutCompat actionSheetContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(root, R.id.action);
        if (actionSheetContainer != null) {
            id = R.id.cancel;
            AppCompatImageView closeDialogButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.cancel);
            if (closeDialogButton != null) {
                id = R.id.change;
                AppCompatImageView changeActionButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.change);
                if (changeActionButton != null) {
                    id = R.id.mode;
                    AppCompatImageView modeButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.mode);
                    if (modeButton != null) {
                        id = R.id.recycler;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recycler);
                        if (recyclerView != null) {
                            id = R.id.search;
                            AppCompatImageView searchButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.search);
                            if (searchButton != null) {
                                id = R.id.select;
                                AppCompatImageView selectButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.select);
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

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initView() {
        // The adapter must exist before updateMode and setupRecycler, which both use it, and
        // binding must already be set by createDialog.
        adapter = new SiteAdapter(this);
        // The toggle row appears only when showModeButton is set, which both show methods do.
        if (showModeButton) ((LinearLayoutCompat) binding.action).setVisibility(View.VISIBLE);
        updateMode(siteMode);
        setupRecycler();
        updateModeButton();
    }
}
