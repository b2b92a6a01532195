/*
 * Abstract drawable whose rectangle lives in a RectShapeState, which mutate replaces.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class RectShapeDrawable extends ConstantStateDrawable {

    public static final int DEFAULT_VALUE = 0;

    public RectShapeState shapeState;

    public RectShapeDrawable(DrawableState drawableState) {
        super(drawableState);
    }

    /**
     * Invalidates only when a coordinate changes, so setting the current rect again causes no
     * redraw. shapeState must be set before this is called.
     */
    public final void setRect(float left, float top, float right, float bottom) {
        if (left != shapeState.rect.left || top != shapeState.rect.top
                || right != shapeState.rect.right || bottom != shapeState.rect.bottom) {
            shapeState.rect.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    @Override
    public final Drawable mutate() {
        // Swaps in a new RectShapeState built from the current one.
        shapeState = new RectShapeState(shapeState);
        return this;
    }
}
