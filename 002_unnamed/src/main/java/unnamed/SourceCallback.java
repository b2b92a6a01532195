/*
 * onLive has an empty default, so a listener that handles sites only needs to implement onSite.
 */
package unnamed;

import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Site;

// Hears the home site (site picker) and the home live (live picker) the user chose.
public interface SourceCallback {
    void onSite(Site item);

    default void onLive(Live item) {
    }
}
