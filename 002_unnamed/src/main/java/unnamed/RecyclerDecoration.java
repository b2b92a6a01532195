/*
 * No-op base for item decorations: both draw hooks do nothing and every item gets zero offsets.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerDecoration {

    public void onDraw(Canvas canvas, RecyclerView parent) {}

    public void onDrawOver(Canvas canvas, RecyclerView parent) {}

    public void getItemOffsets(
            Rect outRect, View view, RecyclerView parent) {
        ((ItemLayoutParams) view.getLayoutParams()).viewHolder.getClass();
        outRect.set(0, 0, 0, 0);
    }
}
