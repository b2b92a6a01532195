/*
 * Long-click listener whose constructors store a kind byte and a target, which is either a given
 * object or an array of one or two ViewListeners. When the target is a BottomSheetBehavior,
 * onLongClick passes the kind to its xbla method.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetLongClickListener implements ViewLongClickListener {
    public final Object target;
    public final byte kind;

    /**
     * The int is narrowed to byte, so values outside -128..127 wrap, e.g. 200 becomes -56.
     */
    public BottomSheetLongClickListener(int i, Object obj) {
        this.kind = (byte) i;
        this.target = obj;
    }

    public BottomSheetLongClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.target = bottomSheetBehavior;
        this.kind = (byte) i;
    }

    /**
     * This form fixes kind at 62 and wraps both listeners in an array, so the behavior branch in
     * onLongClick does not apply to it.
     */
    public BottomSheetLongClickListener(ViewListener viewListener, ViewListener viewListener2) {
        this.kind = 62;
        this.target = new ViewListener[]{viewListener, viewListener2};
    }

    public BottomSheetLongClickListener(int i, ViewListener viewListener) {
        this.kind = (byte) i;
        this.target = new ViewListener[]{viewListener};
    }

    /**
     * Always consumes the long click by returning true after passing kind to the behavior, when the target is one.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (this.target instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) this.target).xbla(this.kind);
        }
        return true;
    }
}
