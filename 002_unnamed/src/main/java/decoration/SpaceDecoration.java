/*
 * An item decoration that splits a fixed gap between neighbouring columns so that every cell ends
 * up the same width.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ResourceUtil;

// Even gaps of space dp between a grid's cells; a span of -1 takes the grid's own span count.
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int span;
    private final int space;

    public SpaceDecoration(int span, int space) {
        this.span = span;
        // Converted from dp to pixels once, at construction.
        this.space = ResourceUtil.dpToPx(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A span of 0 or less reads the count from the layout manager, which must then be a
        // GridLayoutManager or the cast fails.
        int count = span > 0 ? span : ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % count;
        // With space 12 px and 3 columns, the left and right offsets are 12 and 4, then 8 and 8,
        // then 4 and 12. Each inner gap comes to 12, as do both outer edges.
        outRect.left = space - column * space / count;
        outRect.right = (column + 1) * space / count;
        // Only the first row gets a top gap; every row has a bottom gap, so rows are spaced by one
        // space.
        outRect.top = position < count ? space : 0;
        outRect.bottom = space;
    }
}
