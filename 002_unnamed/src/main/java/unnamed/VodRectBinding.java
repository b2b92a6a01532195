/*
 * Holds the views of one rectangular cover tile, so an adapter can set the cover image and the
 * four texts without looking the views up again. getRoot hands back the RelativeLayout that
 * contains them all.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

// Binding of adapter_vod_rect: the cover with name, remark, site and year over it.
public final class VodRectBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ShapeableImageView image;
    public final MaterialTextView name;
    public final MaterialTextView remark;
    public final MaterialTextView site;
    public final MaterialTextView year;

    /**
     * Each view is stored as passed, with no checks and no copies.
     */
    public VodRectBinding(RelativeLayout root, ShapeableImageView image, MaterialTextView name, MaterialTextView remark, MaterialTextView site, MaterialTextView year, byte kind) {
        this.root = root;
        this.image = image;
        this.name = name;
        this.remark = remark;
        this.site = site;
        this.year = year;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
