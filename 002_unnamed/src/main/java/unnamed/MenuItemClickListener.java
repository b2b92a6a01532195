/*
 * One class implements three callback interfaces, and the kind together with the constructor used
 * decides which callback is meaningful. Each constructor fills exactly one of fragment, overlay
 * and target and leaves the other two null. onMenuItemClick therefore needs fragment, or target
 * for kind 24. run needs overlay, and onFragmentResult needs target. Calling a callback on an
 * instance built with the wrong constructor ends in a NullPointerException or a
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentResultListener;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.MediaConfigActivity;

// Kind 4: the settings toolbar's menu; its sources item opens MediaConfigActivity. Kind 24: the translation
// services' toolbar menu (AutoSortController.onAutoSortSelected). Kind 14 (run): the back key
// of a settings panel closes it (OverlayFragment). Kind 12 (result): a changed subtitle service refreshes
// SubtitleServicesFragment's rows; kind 25 (result): a changed translation service refreshes
// TranslationServicesFragment's menu.
public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener, Runnable, FragmentResultListener {
    public final byte kind;
    public final SettingFragment fragment;
    public final OverlayFragment overlay;
    public final Object target;

    public MenuItemClickListener(byte kind, SettingFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
        this.overlay = null;
        this.target = null;
    }

    public MenuItemClickListener(byte kind, OverlayFragment overlay) {
        this.kind = kind;
        this.fragment = null;
        this.overlay = overlay;
        this.target = null;
    }

    public MenuItemClickListener(byte kind, Object target) {
        this.kind = kind;
        this.fragment = null;
        this.overlay = null;
        this.target = target;
    }

    @Override
    public void onFragmentResult(String key, android.os.Bundle result) {
        switch (kind) {
            // Calling onHiddenChanged(false) reuses the fragment's show path to reload its rows.
            case 12: ((SubtitleServicesFragment) target).onHiddenChanged(false); return;
            // Every kind other than 12 takes this branch, so for them target must be a
            // TranslationServicesFragment.
            default: ((TranslationServicesFragment) target).updateMenuVisibility(); return;
        }
    }

    @Override
    public void run() {
        // State loss is allowed, so the back key still closes the panel after the host has saved
        // its state.
        overlay.dismissAllowingStateLoss();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Kind 24 hands every item to the controller and returns its answer, skipping the sources
        // check.
        if (kind == 24) return ((AutoSortController) target).onAutoSortSelected(item);
        // Returning false for any other item leaves it unhandled for other menu handlers.
        if (item.getItemId() != R.id.sources) return false;
        // requireContext throws if the fragment is no longer attached when the item is clicked.
        fragment.startActivity(new Intent(fragment.requireContext(), MediaConfigActivity.class));
        return true;
    }
}
