/*
 * Owns one matrix for the user's zoom and pan. The getter returns the live matrix, so callers edit
 * it in place, and reset restores the identity.
 */
package unnamed;

import android.graphics.Matrix;

// The zoom and pan the user applied to the picture (identity: none).
public final class VideoSurface {

    private final Matrix transform = new Matrix();

    public Matrix getVideoTransform() {
        return transform;
    }

    public void reset() {
        transform.reset();
    }
}
