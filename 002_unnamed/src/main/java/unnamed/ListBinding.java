/*
 * Holds the list screen's views so callers reach the button, empty text and recycler by field;
 * getRoot gives the outer LinearLayoutCompat as the ViewBinding root.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

// Binding of activity_live_config: the add button, the empty text and the list.
public final class ListBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialButton button;
    public final MaterialTextView empty;
    public final RecyclerView recycler;

    /**
     * kind is accepted but not stored, so bindings built with different kinds are identical.
     */
    public ListBinding(LinearLayoutCompat root, MaterialButton button, MaterialTextView empty, RecyclerView recycler, int kind) {
        this.root = root;
        this.button = button;
        this.empty = empty;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
