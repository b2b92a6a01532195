/*
 * Holds one shared identity Matrix.
 */
package unnamed;

import android.graphics.Matrix;

// The picture's transform when it is neither zoomed nor panned.
public final class SessionStatus {

    /**
     * A new Matrix is the identity, meaning the picture is shown untransformed.
     */
    public static final Matrix DEFAULT = new Matrix();

    private SessionStatus() {
    }
}
