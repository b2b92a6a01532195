/*
 * A Guava Function over bitmaps that returns the bitmap it is given, and carries a kind byte and
 * its owning Holder alongside.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.common.base.Function;

/**
 * Stand-in for the transform Holder applies to each bitmap its wrapped BitmapSource loads: nothing
 * in the app builds such a Holder and the transform is not in the code, so the bitmap passes unchanged.
 */
public final class BitmapTransform implements Function<Bitmap, Bitmap> {
    public final byte kind;
    public final Holder owner;

    public BitmapTransform(byte kind, Holder owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        // Returns the same instance, so the caller receives the loaded bitmap itself, not a copy.
        return bitmap;
    }
}
