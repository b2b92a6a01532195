/*
 * Routes SiteDialog's button presses by kind. The layout button stores the new value in
 * preferences and rebuilds the list, the two bulk buttons go through setAll, and the two mode
 * buttons switch dialog.siteMode, where 0 is neither mode, 1 is search and 2 is change. setAll is
 * also used by SiteActionLongListener.
 */
package unnamed;

import android.view.View;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.bean.Site;

/**
 * SiteDialog's buttons: 0 grid or list, 1 switches the current mode's toggle on for every site, 2
 * switches it off, 3 search mode, 4 change mode.
 */
public final class SiteDialogClickListener implements View.OnClickListener {
    public final SiteDialog dialog;
    public final int kind;

    public SiteDialogClickListener(SiteDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // site_mode flips between 0 and 1; any other stored value becomes 0.
                Prefers.put("site_mode", Prefers.getInt("site_mode") == 0 ? 1 : 0);
                // The put comes first, so both calls see the new layout value.
                dialog.setupRecycler();
                dialog.updateModeButton();
                break;
            case 1:
            case 2:
                // siteMode - 1 maps mode 1 (search) to toggle 0 and mode 2 (change) to toggle 1;
                // in mode 0 the bulk buttons do nothing. Kind 1 sets the flag to true and kind 2
                // sets it to false.
                if (dialog.siteMode > 0) setAll(dialog.adapter, dialog.siteMode - 1, kind == 1);
                break;
            case 3:
                // Pressing the search button again while already in search mode leaves both modes
                // (0).
                dialog.updateMode(dialog.siteMode == 1 ? 0 : 1);
                break;
            default:
                // Every kind above 3 lands here and acts as the change-mode button.
                dialog.updateMode(dialog.siteMode == 2 ? 0 : 2);
                break;
        }
    }

    // toggle 0 is search, 1 change.
    static void setAll(SiteAdapter adapter, int toggle, boolean value) {
        // adapter.sites is walked as raw objects and cast, so every item must be a Site; each site
        // is saved in turn.
        for (Object item : adapter.sites) {
            Site site = (Site) item;
            if (toggle == 0) site.setSearchable(value);
            else site.setChangeable(value);
            site.save();
        }
        // A single full redraw follows, because every row may have changed.
        adapter.notifyDataSetChanged();
    }
}
