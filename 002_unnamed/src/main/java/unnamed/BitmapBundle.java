/*
 * Immutable holder that keeps a bitmap together with its format sample and layout info so they
 * travel as one value.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapBundle {
    public final Bitmap bitmap;
    public final FormatSample sourceInfo;
    public final LayoutInfo layoutInfo;

    public BitmapBundle(Bitmap bitmap, FormatSample sourceInfo, LayoutInfo layoutInfo) {
        this.bitmap = bitmap;
        this.sourceInfo = sourceInfo;
        this.layoutInfo = layoutInfo;
    }
}
