/*
 * Keeps the theme dialog's root and its list for the code that fills the list; getRoot hands the
 * root to the dialog.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

// Binding of dialog_theme (kind 1): the root is the RecyclerView itself.
public final class DialogThemeBinding implements ViewBinding {

    public final View root;
    public final RecyclerView recycler;

    public DialogThemeBinding(View root, RecyclerView recycler, byte kind) {
        this.root = root;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
