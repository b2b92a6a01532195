/*
 * Holds one page's views, passed in already found, so callers use them as typed fields instead of
 * searching the view tree. getRoot hands the outer LinearLayoutCompat to whatever attaches the
 * page.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.tornerix.android.tv.ui.custom.CustomRecyclerView;

// Binding of fragment_collect (the search page): the site list, the result grid and the toolbar.
public final class FragmentCollectBinding implements ViewBinding {

    public final LinearLayoutCompat root;
    public final CustomRecyclerView collect;
    public final RecyclerView recycler;
    public final MaterialToolbar toolbar;

    /**
     * Only the four views are kept, stored as given without checks, so a null argument stays null.
     */
    public FragmentCollectBinding(byte kind, LinearLayoutCompat root, CustomRecyclerView collect, RecyclerView recycler, MaterialToolbar toolbar, boolean attached) {
        this.root = root;
        this.collect = collect;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
