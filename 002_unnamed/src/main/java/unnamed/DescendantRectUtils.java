/*
 * Maps a view's bounds into the coordinate space of an enclosing CoordinatorLayout.
 * getDescendantRect starts from the view's local rectangle, builds a transform with
 * getDescendantMatrix, and maps the rectangle through it. The Matrix and RectF are cached per
 * thread, so repeated calls on one thread reuse the same objects instead of allocating.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantRectUtils {

    public static final ThreadLocal matrixLocal;
    public static final ThreadLocal rectLocal;

    /**
     * Overwrites rect with the view's bounds in coordinatorLayout's coordinates, then rounds each
     * edge by adding 0.5 and truncating; for example, 10.4 becomes 10 and 10.6 becomes 11.
     */
    public static void getDescendantRect(
            CoordinatorLayout coordinatorLayout, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal threadLocal = matrixLocal;
        Matrix matrix = (Matrix) threadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal.set(matrix);
        } else {
            // The cached matrix is reset so the previous call's transform on this thread does not
            // carry over.
            matrix.reset();
        }

        getDescendantMatrix(coordinatorLayout, view, matrix);
        ThreadLocal rectThreadLocal = rectLocal;
        RectF rectF = (RectF) rectThreadLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            rectThreadLocal.set(rectF);
        }

        rectF.set(rect);
        matrix.mapRect(rectF);
        rect.set(
                (int) (rectF.left + 0.5f),
                (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f),
                (int) (rectF.bottom + 0.5f));
    }

    /**
     * Recurses up to the outermost ancestor below coordinatorLayout first, so that ancestor's
     * offset is applied before each child's. Each parent level then subtracts its scroll offset,
     * and the descendant adds its left and top position plus any non-identity transform.
     */
    public static void getDescendantMatrix(
            CoordinatorLayout coordinatorLayout, View descendant, Matrix out) {
        ViewParent viewParent = descendant.getParent();
        if (viewParent instanceof View && viewParent != coordinatorLayout) {
            View parentView = (View) viewParent;
            getDescendantMatrix(coordinatorLayout, parentView, out);
            out.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }

        out.preTranslate(descendant.getLeft(), descendant.getTop());
        if (!descendant.getMatrix().isIdentity()) {
            out.preConcat(descendant.getMatrix());
        }
    }

    static {
        matrixLocal = new ThreadLocal();
        rectLocal = new ThreadLocal();
    }
}
