/*
 * The long-press counterpart of SiteActionListener: it works out the flipped value from this row's
 * site and passes it to SiteDialogClickListener.setAll, which applies it to every site.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Site;

// A long press on a site row's toggle gives every site the flipped value of this one.
public final class SiteActionLongListener implements View.OnLongClickListener {
    public final SiteAdapter adapter;
    public final Site site;
    public final byte kind;

    public SiteActionLongListener(SiteAdapter adapter, Site site, byte kind) {
        this.adapter = adapter;
        this.site = site;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // Example: a long press on the search toggle of a searchable site makes every site
        // unsearchable.
        boolean value = kind == 0 ? !site.isSearchable() : !site.isChangeable();
        SiteDialogClickListener.setAll(adapter, kind, value);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
