/*
 * The adapter calls onItemClick with the Site of the tapped row.
 */
package unnamed;

import com.tornerix.android.tv.bean.Site;

// Hears the site row the user clicked in SiteAdapter.
public interface SiteListener {
    void onItemClick(Site site);
}
