/*
 * View binding for the edition dialog's layout that stores the root, the list and the title it is
 * given, plus a kind byte.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.material.textview.MaterialTextView;

// dialog_edition: the title and the list of editions.
public final class DialogEditionBinding implements ViewBinding {
    /**
     * Kept for the caller; getRoot and the stored views do not depend on it.
     */
    public final byte kind;
    public final LinearLayoutCompat root;
    /**
     * Typed as CustomRecyclerView, so callers can use that class's own methods and not only
     * RecyclerView's.
     */
    public final CustomRecyclerView recycler;
    public final MaterialTextView title;

    public DialogEditionBinding(LinearLayoutCompat root, CustomRecyclerView recycler, MaterialTextView title, byte kind) {
        this.kind = kind;
        this.root = root;
        this.recycler = recycler;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
