/*
 * Gives the cast works screen direct fields for its list and its toolbar. getRoot returns the
 * LinearLayout that holds both, which is the view a host attaches.
 */
package views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

// Binding of activity_cast_works: the list (second) under the toolbar (third).
public final class ViewGroupBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView second;
    public final Toolbar third;

    public ViewGroupBinding(int kind, LinearLayout root, RecyclerView second, Toolbar third) {
        this.root = root;
        this.second = second;
        this.third = third;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
