package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * A {@link PorterDuffColorFilter} that applies a single color with the given {@link PorterDuff.Mode}.
 */
public final class ColorTintFilter extends PorterDuffColorFilter {

    /**
     * @param color The color used for tinting.
     * @param mode  The {@link PorterDuff.Mode} that defines how the color is blended.
     */
    public ColorTintFilter(int color, PorterDuff.Mode mode) {
        // Passes both values straight to the parent filter, which does all blending; this class
        // adds no state.
        super(color, mode);
    }
}
