/*
 * Adds only a top offset, worked out for each child from its adapter position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Space between the rows of a list: columns (1 for a plain list) and the gap in dp, half of it above each row but the first.
public final class GridSpacing extends RecyclerView.ItemDecoration {
    public final int columns;
    public final int spacing;

    public GridSpacing(int columns, int spacing) {
        this.columns = columns;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first row, positions 0 to columns-1, gets none, and so does a removed view's
        // NO_POSITION of -1. Integer division drops an odd pixel: if spacing converts to 25 px,
        // the offset is 12.
        if (position >= columns) outRect.top = ResourceUtil.dp(view.getContext(), spacing) / 2;
    }
}
