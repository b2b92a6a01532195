/*
 * Holds the views of a wall layout for view binding: getRoot hands back the FrameLayout root,
 * image is the picture view inside it, and kind records which layout built it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

// Binding of view_wall (kind 25): the FrameLayout root and its image.
public final class PlayerControls implements ViewBinding {

    public final FrameLayout root;
    public final View image;
    public final int kind;

    public PlayerControls(FrameLayout root, View image, int kind) {
        this.root = root;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
