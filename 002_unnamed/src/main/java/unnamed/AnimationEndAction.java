/*
 * Runs an animation listener's two callbacks, with a type byte choosing the target. Type 0 acts on
 * a PopupWrapper's holder, type 1 on a ViewAnimHolder directly, and any other type on a
 * PopupSpec's holder. xfcm makes the view visible for types 0 and 1 and does nothing otherwise.
 * Each x1dg path detaches the animator's listener and then drops the animator reference. The
 * default path also hides the view and tears down its popup or parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class AnimationEndAction extends NoOpAnimationListener {
    /**
     * Selects the branch in both callbacks; any value other than 0 or 1 takes the default
     * branches.
     */
    public final byte type;
    /**
     * The cast depends on type: PopupWrapper for 0, ViewAnimHolder for 1, PopupSpec otherwise. A
     * mismatched pair throws ClassCastException.
     */
    public final Object target;

    public AnimationEndAction(byte type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void xfcm() {
        switch (type) {
            case 0:
                ((PopupWrapper) target).holder.view.setVisibility(View.VISIBLE);
                break;
            case 1:
                ViewAnimHolder holder = (ViewAnimHolder) this.target;
                holder.view.setVisibility(View.VISIBLE);
                // getParent may return a ViewParent that is not a View, or null; x08k.x1dg is only
                // called when the parent is a View.
                if (holder.view.getParent() instanceof View) {
                    View parentView = (View) holder.view.getParent();
                    WeakHashMap parentViewMap = InsetsUtil.cache;
                    x08k.x1dg(parentView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void x1dg() {
        switch (type) {
            case 0:
                ViewAnimHolder holder0 = ((PopupWrapper) target).holder;
                // Alpha is reset to fully opaque, so a view left partly faded by the animation is
                // drawn normally again.
                holder0.view.setAlpha(1.0f);
                holder0.animator.setListener(null);
                holder0.animator = null;
                break;
            case 1:
                ViewAnimHolder holder1 = (ViewAnimHolder) this.target;
                holder1.view.setAlpha(1.0f);
                holder1.animator.setListener(null);
                holder1.animator = null;
                break;
            default:
                ViewAnimHolder holder2 = (ViewAnimHolder) ((PopupSpec) target).holder;
                holder2.view.setVisibility(View.GONE);
                PopupWindow popupWindow = holder2.popupWindow;
                // A view hosted in a PopupWindow is dismissed through it; otherwise only its View
                // parent, if any, is passed to x08k.x1dg.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (holder2.view.getParent() instanceof View) {
                    View parentView = (View) holder2.view.getParent();
                    WeakHashMap parentViewMap = InsetsUtil.cache;
                    x08k.x1dg(parentView);
                }
                holder2.view.reset();
                holder2.animator.setListener(null);
                holder2.animator = null;
                // The container goes to x08k.x1dg on every default-branch run, whether or not a
                // popup was dismissed.
                ViewGroup rootView = holder2.container;
                WeakHashMap rootViewMap = InsetsUtil.cache;
                x08k.x1dg(rootView);
                break;
        }
    }
}
