/*
 * Abstract per-axis measurement helper over a layout manager. Subclasses report start, end,
 * padding and decorated sizes of child views, and can offset all children. create picks the axis
 * implementation, and pendingOffset lets callers compare the current total space against a
 * recorded value.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {
    public final androidx.recyclerview.widget.j layoutManager;
    /**
     * Recorded total space to compare against; Integer.MIN_VALUE means nothing is recorded.
     */
    public int pendingOffset = Integer.MIN_VALUE;
    /**
     * One Rect allocated with the helper and kept for reuse.
     */
    public final Rect decoratedRect = new Rect();

    public OrientationHelper(androidx.recyclerview.widget.j layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Orientations 0 and 1 each give an AxisOrientationHelper for that axis. Any other value
     * reports "invalid orientation" and returns null if fail returns.
     */
    public static OrientationHelper create(androidx.recyclerview.widget.j layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return new AxisOrientationHelper(layoutManager, 0);
            case 1:
                return new AxisOrientationHelper(layoutManager, 1);
            default:
                ErrorReporter.fail("invalid orientation");
                return null;
        }
    }

    public final int getTotalSpaceChange() {
        // Example: a recorded 1000 and a current total space of 1200 give 200; with nothing
        // recorded, the change is 0.
        return Integer.MIN_VALUE == pendingOffset
                ? 0
                : getTotalSpace() - pendingOffset;
    }

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract void offsetChildren(int amount);

    public abstract int getStartPadding();

    public abstract int getEndPadding();

    public abstract int getEnd();

    public abstract int getStart();

    public abstract int getTransformedEndWithDecoration(View view);

    public abstract int getTotalSpace();

    public abstract int getMeasurement(View view);
}
