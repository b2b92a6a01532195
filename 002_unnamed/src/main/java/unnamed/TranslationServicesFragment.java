package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.TranslationServicesActivity;
import com.tornerix.android.tv.ui.custom.CustomViewPager;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Two pages of reorderable EnumSelectionAdapter lists with tabs and an auto-sort menu item.
 * Controllers exist only between setupViews and releaseViews, so callbacks outside that window
 * must null-check.
 */
public final class TranslationServicesFragment extends BaseFragment {
    public OptionSelection pagerController;
    public ServiceManager serviceManager;
    public AutoSortController menuController;
    public TabHelper tabHelper;
    public boolean audioOnly;
    public MpvOutputBinding binding;

    /**
     * Runs on the main thread. It is ignored before setup and after release. Otherwise any running
     * test stops, the pending-reload flag is cleared before reloading, and the menu is refreshed.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent configEvent) {
        if (configEvent.type == ContentType.VOD) {
            if (this.pagerController == null) {
                return;
            }
            this.menuController.stopTest();
            TabHelper tabHelper = this.tabHelper;
            tabHelper.reloadPending = false;
            tabHelper.reload();
            updateMenuVisibility();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateMenuVisibility();
    }

    @Override
    public final void restoreAudioState(Bundle bundle) {
        super.restoreAudioState(bundle);
        // Falls back to savedArguments when there is no saved bundle. With neither, audioOnly is
        // false.
        if (bundle == null) {
            bundle = this.savedArguments;
        }
        this.audioOnly = bundle != null && bundle.getBoolean("audio");
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // Hiding may happen before setup or after release, so menuController can be null. Showing
        // again refreshes the menu instead.
        if (z) {
            AutoSortController autoSortController = this.menuController;
            if (autoSortController != null) {
                autoSortController.stopTest();
                return;
            }
            return;
        }
        updateMenuVisibility();
    }

    @Override
    public final void onStart() {
        // The bus registration is undone in releaseViews, not onStop. The result listener is bound
        // to the view lifecycle owner, so it goes away with the view.
        super.onStart();
        if (!EventDispatcher.getDefault().isRegistered(this)) EventDispatcher.getDefault().register(this);
        getParentFragmentManager().setFragmentResultListener("translation_service_changed", getViewLifecycleOwner(), new MenuItemClickListener((byte) 25, this));
    }

    public final void updateMenuVisibility() {
        // Skipped before setup, after state is saved, or while a tab change is pending. The
        // current page's items are re-synced. Auto-sort is shown only if the adapter now in the
        // recycler is reorderable: otherAdapter when it is shown, adapter otherwise.
        if (this.pagerController != null && !isStateSaved() && this.tabHelper.pendingTab == null) {
            OptionSelection optionSelection = this.pagerController;
            ((EnumSelectionAdapter) ((RecyclerView) ((List) optionSelection.pages).get(((CustomViewPager) ((MpvOutputBinding) optionSelection.binding).pager).getCurrentItem())).getAdapter()).syncItems();
            AutoSortController autoSortController = this.menuController;
            MenuItem menuItem = autoSortController.autoSortItem;
            BaseAdapter baseAdapter = ((RecyclerView) autoSortController.recyclerProvider.get()).getAdapter();
            EnumSelectionAdapter enumSelectionAdapter = autoSortController.otherAdapter;
            menuItem.setVisible(baseAdapter == enumSelectionAdapter ? enumSelectionAdapter.isReorderable() : autoSortController.adapter.isReorderable());
        }
    }

    @Override
    public final void setupViews() {
        EnumSelectionAdapter enumSelectionAdapter = new EnumSelectionAdapter(LocalTranslationService.class, new ServiceSupplier((byte) 22), new StateUpdater((byte) 10), new ReorderHandler((byte) 2), new PrefConsumer((byte) 26), new ServiceCallback(this, (byte) 0));
        EnumSelectionAdapter enumSelectionAdapter2 = new EnumSelectionAdapter(Chunk2.class, new ServiceSupplier((byte) 20), new StateUpdater((byte) 9), new ReorderHandler((byte) 1), new PrefConsumer((byte) 25), new ServiceCallback(this, (byte) 1));
        OptionSelection optionSelection = new OptionSelection(this.binding, enumSelectionAdapter, enumSelectionAdapter2, new ServiceCallback(this, (byte) 2));
        this.pagerController = optionSelection;
        this.menuController = new AutoSortController(this.binding, enumSelectionAdapter, enumSelectionAdapter2, new PagerCallback((byte) 3, optionSelection));
        this.tabHelper = new TabHelper(this);
        this.serviceManager = new ServiceManager(this.tabHelper);
        OptionSelection pagerController = this.pagerController;
        // audioOnly opens page 1, otherwise page 0, jumping without smooth scroll.
        int page = this.audioOnly ? 1 : 0;
        MpvOutputBinding pagerBinding = (MpvOutputBinding) pagerController.binding;
        PagerView pagerView = (CustomViewPager) pagerBinding.pager;
        pagerView.scrollPending = false;
        pagerView.moveToItem(page, 0, false, false);
        int currentItem = ((CustomViewPager) pagerBinding.pager).getCurrentItem();
        // When the pager ended up on a different page, it is recorded here. The page callback gets
        // true for page 1, and that page's adapter is re-synced.
        if (pagerController.currentPage != currentItem) {
            pagerController.currentPage = currentItem;
            ((ServiceCallback) pagerController.pageListener).accept(currentItem == 1);
            ((EnumSelectionAdapter) ((RecyclerView) ((List) pagerController.pages).get(((CustomViewPager) ((MpvOutputBinding) pagerController.binding).pager).getCurrentItem())).getAdapter()).syncItems();
        }
        AppCompatActivityHost host = getHostActivity();
        // The back arrow is wired only under TranslationServicesActivity. Other hosts get no
        // navigation icon.
        if (host instanceof TranslationServicesActivity) {
            TranslationServicesActivity translationServicesActivity = (TranslationServicesActivity) host;
            ((MaterialToolbar) this.binding.toolbar).setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            ((MaterialToolbar) this.binding.toolbar).setNavigationContentDescription(R.string.abc_action_bar_up_description);
            ((MaterialToolbar) this.binding.toolbar).setNavigationOnClickListener(new ActionClickListener2((byte) 27, translationServicesActivity));
        }
    }

    @Override
    public final void saveAudioState(Bundle bundle) {
        // Read back under the same "audio" key by restoreAudioState.
        bundle.putBoolean("audio", this.audioOnly);
    }

    @Override
    public final void releaseViews() {
        // Unregistering comes first so no ConfigEvent arrives mid-teardown. Pager listeners, tab
        // listeners and adapters are detached so the views hold no references to the controllers.
        // The fields are nulled last, since the null checks elsewhere depend on that.
        EventDispatcher.getDefault().unregister(this);
        AutoSortController autoSortController = this.menuController;
        if (autoSortController != null) {
            autoSortController.stopTest();
        }
        TabHelper tabHelper = this.tabHelper;
        if (tabHelper != null) {
            tabHelper.reload();
        }
        ServiceManager serviceManager = this.serviceManager;
        if (serviceManager != null) {
            serviceManager.setCallback(null);
        }
        OptionSelection optionSelection = this.pagerController;
        if (optionSelection != null) {
            MpvOutputBinding pagerBinding = (MpvOutputBinding) optionSelection.binding;
            ArrayList pageChangeListeners = ((CustomViewPager) pagerBinding.pager).pageChangeListeners;
            if (pageChangeListeners != null) {
                pageChangeListeners.clear();
            }
            ((TabLayout) pagerBinding.tabLayout).x0f3.clear();
            ((CustomViewPager) pagerBinding.pager).setAdapter(null);
            for (RecyclerView recyclerView : (List<RecyclerView>) optionSelection.pages) {
                recyclerView.setAdapter(null);
            }
        }
        this.serviceManager = null;
        this.tabHelper = null;
        this.pagerController = null;
        this.menuController = null;
        this.binding = null;
        super.releaseViews();
    }

    @Override
    public final LayoutBinding createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // i tracks the ID being checked, so the error names the first required view that is
        // missing. sortHint is only checked for presence and not kept. On failure the error is
        // reported and null is returned.
        View inflate = layoutInflater.inflate(R.layout.view_translation_services, viewGroup, false);
        int i = R.id.pager;
        CustomViewPager customViewPager = (CustomViewPager) ViewFinder.findChildView(inflate, R.id.pager);
        if (customViewPager != null) {
            i = R.id.serviceTabs;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildView(inflate, R.id.serviceTabs);
            if (tabLayout != null) {
                i = R.id.sortHint;
                if (((MaterialTextView) ViewFinder.findChildView(inflate, R.id.sortHint)) != null) {
                    i = R.id.toolbar;
                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChildView(inflate, R.id.toolbar);
                    if (materialToolbar != null) {
                        MpvOutputBinding mpvOutputBinding = new MpvOutputBinding((LinearLayoutCompat) inflate, customViewPager, tabLayout, materialToolbar, (byte) 12);
                        this.binding = mpvOutputBinding;
                        return mpvOutputBinding;
                    }
                }
            }
        }
        BindingErrors.reportMissingView("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onPause() {
        // Any running test stops when paused.
        AutoSortController autoSortController = this.menuController;
        if (autoSortController != null) {
            autoSortController.stopTest();
        }
        super.onPause();
    }
}
