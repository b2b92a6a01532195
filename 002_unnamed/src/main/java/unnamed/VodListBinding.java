/*
 * Row binding for the list layout: keeps the row root and its cover, name and remark views, and
 * returns the root as the binding root.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

// Binding of adapter_vod_list: cover, name and remark in a row.
public final class VodListBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final ShapeableImageView image;
    public final MaterialTextView name;
    public final MaterialTextView remark;

    public VodListBinding(byte kind, LinearLayoutCompat root, ShapeableImageView image, MaterialTextView name, MaterialTextView remark, boolean unused) {
        this.root = root;
        this.image = image;
        this.name = name;
        this.remark = remark;
    }

    @Override
    public View getRoot() {
        // VodHolder passes this root to its base holder as the item view, so it must be non-null.
        return root;
    }
}
