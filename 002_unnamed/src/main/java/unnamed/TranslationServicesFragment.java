/*
 * Screen with two pages of translation services, one over LocalTranslationService and one over
 * AudioTranslationService, each listed by an EnumSelectionAdapter, plus an auto-sort menu item.
 * initView builds both adapters, the page controller and the menu controller, then opens page 1
 * when audioOnly is set. VOD config events and page changes stop any running test, then refresh
 * items and menu visibility; resume and unhiding only refresh. Pausing, hiding and view
 * destruction stop the test. onDestroyView detaches listeners and adapters and nulls the
 * view-scoped fields that the other methods check.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.ViewTranslationServicesBinding;
import com.tornerix.android.tv.ui.activity.TranslationServicesActivity;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TranslationServicesFragment extends BaseFragment {
    /**
     * Null before initView and after onDestroyView; set and cleared together with menuController.
     */
    public OptionSelection pagerController;
    public AutoSortController menuController;
    /**
     * True starts on page 1 instead of page 0; read in onCreate and written back in
     * onSaveInstanceState.
     */
    public boolean audioOnly;
    public ViewTranslationServicesBinding binding;

    /**
     * Runs on the main thread. It is ignored before setup and after release. Otherwise any running
     * test stops, the pages are reloaded, and the menu is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent configEvent) {
        // Other config event types are ignored.
        if (configEvent.type == ConfigEventType.VOD) {
            if (this.pagerController == null) {
                return;
            }
            // menuController is set and cleared together with pagerController, so the check above
            // covers both.
            this.menuController.stopTest();
            reload();
            updateMenuVisibility();
        }
    }

    public final void reload() {
        // Re-syncs every page, not only the visible one; each page's adapter is cast to
        // EnumSelectionAdapter.
        for (RecyclerView page : this.pagerController.pages) ((EnumSelectionAdapter) page.getAdapter()).syncItems();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resume refreshes the menu but leaves a running test alone.
        updateMenuVisibility();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Falls back to the arguments when there is no saved bundle. With neither, audioOnly is
        // false.
        if (bundle == null) {
            bundle = getArguments();
        }
        this.audioOnly = bundle != null && bundle.getBoolean("audio");
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // Hiding stops a test if the views exist; showing again refreshes the menu.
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
        // The bus registration is undone in releaseViews, not onStop.
        super.onStart();
        // The check avoids a second registration when onStart runs again while still registered,
        // since EventBus throws on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Results posted under "translation_service_changed" through the parent fragment manager go to
     * a MenuItemClickListener holding this fragment.
     */
    @Override
    protected final void initEvent() {
        // The result listener is bound to the view lifecycle owner, so it goes away with the view.
        getParentFragmentManager().setFragmentResultListener("translation_service_changed", getViewLifecycleOwner(), new MenuItemClickListener((byte) 25, this));
    }

    public final void updateMenuVisibility() {
        // Skipped before setup or after state is saved. The current page's items are re-synced.
        // Auto-sort is shown only if the adapter now in the recycler is reorderable: otherAdapter
        // when it is shown, adapter otherwise.
        if (this.pagerController != null && !isStateSaved()) {
            ((EnumSelectionAdapter) this.pagerController.current().getAdapter()).syncItems();
            AutoSortController autoSortController = this.menuController;
            MenuItem menuItem = autoSortController.autoSortItem;
            RecyclerView.Adapter baseAdapter = autoSortController.recyclerProvider.get().getAdapter();
            EnumSelectionAdapter enumSelectionAdapter = autoSortController.otherAdapter;
            menuItem.setVisible(baseAdapter == enumSelectionAdapter ? enumSelectionAdapter.isReorderable() : autoSortController.adapter.isReorderable());
        }
    }

    // A page change stops a running test and shows the menu for the new page.
    public final void onPageChanged(boolean audio) {
        this.menuController.stopTest();
        updateMenuVisibility();
    }

    public final void showService(Enum<?> service, boolean audio) {
        // The dialog receives the enum constant's name, not the constant, along with the audio
        // flag.
        TranslationServiceDialog.show(getParentFragmentManager(), service.name(), audio);
    }

    @Override
    protected final void initView() {
        // Both adapters are built the same way with their own helper objects, and the page and
        // menu controllers below share these same two instances.
        EnumSelectionAdapter enumSelectionAdapter = new EnumSelectionAdapter(LocalTranslationService.class, new ServiceSupplier((byte) 22), new StateUpdater((byte) 10), new ReorderHandler((byte) 2), new PrefConsumer((byte) 26), new ServiceCallback(this, (byte) 0));
        EnumSelectionAdapter enumSelectionAdapter2 = new EnumSelectionAdapter(AudioTranslationService.class, new ServiceSupplier((byte) 20), new StateUpdater((byte) 9), new ReorderHandler((byte) 1), new PrefConsumer((byte) 25), new ServiceCallback(this, (byte) 1));
        OptionSelection optionSelection = new OptionSelection(this.binding, enumSelectionAdapter, enumSelectionAdapter2, new ServiceCallback(this, (byte) 2));
        this.pagerController = optionSelection;
        // Sharing the adapter instances lets the menu controller's identity check in
        // updateMenuVisibility match the adapter the pages show.
        this.menuController = new AutoSortController(this.binding, enumSelectionAdapter, enumSelectionAdapter2, new PagerCallback((byte) 3, optionSelection));
        // Set without smooth scrolling, so the screen opens directly on the chosen page.
        this.binding.pager.setCurrentItem(this.audioOnly ? 1 : 0, false);
        // Toolbar back navigation is added only when hosted by TranslationServicesActivity; other
        // hosts get no navigation icon here.
        if (getActivity() instanceof TranslationServicesActivity) {
            TranslationServicesActivity translationServicesActivity = (TranslationServicesActivity) getActivity();
            this.binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            this.binding.toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description);
            this.binding.toolbar.setNavigationOnClickListener(new ActionClickListener2((byte) 27, translationServicesActivity));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back under the same "audio" key by onCreate.
        bundle.putBoolean("audio", this.audioOnly);
    }

    @Override
    public final void onDestroyView() {
        EventBus.getDefault().unregister(this);
        AutoSortController autoSortController = this.menuController;
        if (autoSortController != null) {
            autoSortController.stopTest();
        }
        OptionSelection optionSelection = this.pagerController;
        if (optionSelection != null) {
            // Listeners and adapters are detached before the fields are nulled, so the pager, tabs
            // and page lists drop their references to them.
            optionSelection.binding.pager.clearOnPageChangeListeners();
            optionSelection.binding.tabLayout.clearOnTabSelectedListeners();
            optionSelection.binding.pager.setAdapter(null);
            for (RecyclerView recyclerView : optionSelection.pages) {
                recyclerView.setAdapter(null);
            }
        }
        // After this, the null checks in onConfigEvent, updateMenuVisibility, onHiddenChanged and
        // onPause skip their work.
        this.pagerController = null;
        this.menuController = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    protected final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Kept in a field because initView, the controllers and onDestroyView reach the views
        // through it.
        this.binding = ViewTranslationServicesBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding;
    }

    @Override
    public final void onPause() {
        // Any running test stops when paused.
        AutoSortController autoSortController = this.menuController;
        // Null when the views were never set up or are already destroyed.
        if (autoSortController != null) {
            autoSortController.stopTest();
        }
        super.onPause();
    }
}
