/*
 * A posted Runnable that scrolls SiteDialog's list to the home site and focuses its row.
 */
package unnamed;

import com.tornerix.android.tv.bean.Site;

// Kind 5: SiteDialog's list shows the home site and gives it the focus.
public final class PostedTask implements Runnable {
    public final SiteDialog dialog;
    public final int kind;

    public PostedTask(SiteDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        int position = dialog.adapter.sites.indexOf(Settings.instance.getHome());
        // If the home site is missing from the adapter's list, the list is left as it is.
        if (position < 0) return;
        dialog.binding.recycler.scrollToPosition(position);
        // Right after the scroll the row may not be laid out yet; findViewByPosition then gives
        // null and the focus stays where it was.
        android.view.View row = dialog.binding.recycler.getLayoutManager() == null ? null : dialog.binding.recycler.getLayoutManager().findViewByPosition(position);
        if (row != null) row.requestFocus();
    }
}
