/*
 * Corner size that adds a fixed offset to another CornerSize's result and never goes below zero.
 * The constructor flattens nested wrappers, so one instance holds the summed offset, and equals
 * and hashCode both depend on the wrapped size and the offset together.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
    public final float offset;
    public final CornerSize wrapped;

    public OffsetCornerSize(float offset, CornerSize wrapped) {
        // Flatten nested offsets into a single wrapper.
        while (wrapped instanceof OffsetCornerSize) {
            OffsetCornerSize tmp = (OffsetCornerSize) wrapped;
            wrapped = tmp.wrapped;
            // Example: an offset of 2 wrapping an offset of 3 around a base size ends up storing
            // that base size with an offset of 5.
            offset += tmp.offset;
        }
        this.wrapped = wrapped;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // Example: a wrapped size of 4 with an offset of -6 gives 0, not -2.
        return Math.max(0, wrapped.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize that = (OffsetCornerSize) o;
        return wrapped.equals(that.wrapped) && offset == that.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{wrapped, Float.valueOf(offset)});
    }
}
