/*
 * A hand-built view binding: the caller finds the three views and passes them in, and getRoot
 * hands back the RelativeLayout so an adapter can use it as the item view.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

// Binding of adapter_vod_oval: a round cover with the name under it.
public final class SimpleBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ShapeableImageView image;
    public final MaterialTextView name;

    /**
     * kind is accepted but not kept; the binding holds just the three views.
     */
    public SimpleBinding(RelativeLayout root, ShapeableImageView image, MaterialTextView name, byte kind) {
        this.root = root;
        this.image = image;
        this.name = name;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
