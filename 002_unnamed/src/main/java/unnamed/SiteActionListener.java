/*
 * Each row gets its own instance holding the adapter, row position, site and toggle kind; a click
 * flips one flag on the site, saves it and redraws only that row.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Site;

// A site row's toggle: 0 flips whether the site is searched, 1 whether it may be changed to.
public final class SiteActionListener implements View.OnClickListener {
    public final SiteAdapter adapter;
    public final int position;
    public final Site site;
    public final byte kind;

    public SiteActionListener(SiteAdapter adapter, int position, Site site, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.site = site;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 acts on the changeable flag, not just 1.
        if (kind == 0) site.setSearchable(!site.isSearchable());
        else site.setChangeable(!site.isChangeable());
        // The save comes before the redraw, so the row is rebound from the already stored, flipped
        // value.
        site.save();
        adapter.notifyItemChanged(position);
    }
}
