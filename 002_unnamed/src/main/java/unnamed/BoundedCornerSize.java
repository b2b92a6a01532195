/*
 * A Material CornerSize with a fixed radius that is clamped to lie between zero and half the
 * shorter side of the shape's bounds; equals and hashCode go by the radius alone.
 */
package unnamed;

import android.graphics.RectF;

import androidx.core.math.MathUtils;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class BoundedCornerSize implements CornerSize {

    public final float size;

    public BoundedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj ||
                obj instanceof BoundedCornerSize &&
                        size == ((BoundedCornerSize) obj).size;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { Float.valueOf(size) });
    }

    @Override
    public final float getCornerSize(RectF bounds) {
        // Example: bounds 100 by 40 give half = 20, so a size of 30 yields 20 and a size of -5
        // yields 0.
        float half = Math.min(bounds.width() / 2.0F, bounds.height() / 2.0F);
        return MathUtils.clamp(size, 0.0F, half);
    }
}
