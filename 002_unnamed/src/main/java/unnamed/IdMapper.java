/*
 * Maps a view id to a small position code using the views held by the owner's FocusController;
 * mode picks which set of views is checked.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

public final class IdMapper implements IntUnaryOperator {
    public final ItemHolder owner;
    public final int mode;

    public IdMapper(ItemHolder holder, int mode) {
        this.mode = mode;
        this.owner = holder;
    }

    @Override
    public final int applyAsInt(int viewId) {
        // Mode 0: leftView gives 0, rightView gives 1, bottomView gives 3, and any other id gives
        // 2.
        if (this.mode == 0) {
            FocusViews cache = ((FocusController) this.owner.controller).views;
            if (viewId == cache.leftView.getId()) return 0;
            if (viewId == cache.rightView.getId()) return 1;
            return viewId == cache.bottomView.getId() ? 3 : 2;
        }
        // Any other mode: startView gives 2, endView gives 3, and everything else gives 1.
        FocusViews cache = ((FocusController) this.owner.controller).views;
        if (viewId == cache.startView.getId()) return 2;
        if (viewId == cache.endView.getId()) return 3;
        return 1;
    }
}
