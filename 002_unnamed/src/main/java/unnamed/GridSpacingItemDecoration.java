/*
 * Gives every item the same inset on all four sides, whatever its position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Even spacing (in dp) around the items of a grid of spanCount columns.
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half on each side puts two neighbours a full spacing apart, while the outer edges get
        // half; for example, 10 px gives 5 on each side.
        int half = ResourceUtil.dpToPx(parent.getContext(), spacing) / 2;
        outRect.set(half, half, half, half);
    }
}
