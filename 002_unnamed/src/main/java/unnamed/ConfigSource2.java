/*
 * Extends ItemCallback, so ItemAdapter's callback can be cast to it.
 */
package unnamed;

import com.tornerix.android.tv.bean.Config;

// The owner of ItemAdapter's config rows (mode 0); a picked row's config goes to it. Nothing opens such a list yet.
public interface ConfigSource2 extends ItemCallback {
    void onItemClick(Config item);
}
