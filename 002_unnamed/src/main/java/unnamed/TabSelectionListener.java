/*
 * A page-change callback that keeps a FilterHost in step with the selected page. On selection it
 * calls the recycler's xktl with the position, marks that position in the adapter, resets the
 * adapter's item count to the size of its data list, and then selects the matching tab. Scroll
 * callbacks do nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class TabSelectionListener implements PageChangeCallback {

    public final FilterHost owner;

    public TabSelectionListener(FilterHost host) {
        this.owner = host;
    }

    @Override
    public final void onPageSelected(int position) {
        FilterHost host = owner;
        ((RecyclerView) host.layout.recycler).xktl(position);
        host.adapter.selectPosition(position);
        // The adapter's data must be an ArrayList, or this cast fails.
        int count = ((ArrayList) host.adapter.data).size();
        host.adapter.setItemCount(count);
        host.selectTab(position);
    }

    @Override
    public final void onPageScrolled(float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
