/*
 * Plain view binding for a backup row. The constructor stores the row's root layout, its delete
 * action view, two text views, and a kind and flag value; getRoot returns the stored root.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.ui.custom.DialogActionView;
import com.google.android.material.textview.MaterialTextView;

/**
 * adapter_restore: a backup file's name and time, with a delete action. (AdapterNotifier named it
 * CollectBinding, which is the web view dialog's binding here.)
 */
public final class RestoreRowBinding implements ViewBinding {
    public static final Object DEFAULT = null;

    public final byte kind;
    public final LinearLayoutCompat root;
    public final DialogActionView action;
    public final MaterialTextView title;
    public final MaterialTextView subtitle;
    public final boolean flag;

    public RestoreRowBinding(byte kind, LinearLayoutCompat root, DialogActionView action, MaterialTextView title, MaterialTextView subtitle, boolean flag) {
        this.kind = kind;
        this.root = root;
        this.action = action;
        this.title = title;
        this.subtitle = subtitle;
        this.flag = flag;
    }

    @Override
    public View getRoot() {
        // RestoreHolder passes this root to RecyclerView.ViewHolder as the row's item view.
        return root;
    }
}
