/*
 * Builds an overlay view and inserts it into the given ViewGroup behind the existing children. It
 * records the group's solid background colour, wires inset and accessibility delegates to the
 * overlay, and starts both background states at NONE.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class BackgroundOverlay {
    public Background current;
    public Background pending;
    public int backgroundColor;
    public final ArrayList children;
    public final OverlayView overlay;

    public BackgroundOverlay(ViewGroup viewGroup) {
        this.current = Background.NONE;
        this.pending = Background.NONE;
        this.children = new ArrayList();

        Drawable background = viewGroup.getBackground();
        // Only a ColorDrawable gives a colour; any other background, or none, leaves 0.
        this.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        this.overlay = new OverlayView(this, viewGroup.getContext(), viewGroup);
        // Tells the framework the overlay draws nothing itself, so onDraw is skipped.
        this.overlay.setWillNotDraw(true);
        ResizeListener lambda = new ResizeListener(this, 24);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        WindowInsetsHelper.setListener(this.overlay, lambda);
        ViewCompatHelper.setDelegate(this.overlay, new OverlayDelegate(this));
        // Index 0 puts the overlay first in drawing order, under the other children.
        viewGroup.addView(this.overlay, 0);
    }
}
