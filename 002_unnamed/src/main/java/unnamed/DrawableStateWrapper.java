/*
 * Provides a Drawable.ConstantState that works in one of two modes selected by type. In mode 0 it
 * wraps another ConstantState: it forwards theme and configuration queries and wraps each drawable
 * that state creates in a new StateDrawable. In any other mode it reports no changing
 * configurations, and each newDrawable call returns a ConstantDrawable built from this wrapper.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    /**
     * 0 means state is a Drawable.ConstantState to delegate to; any other value leaves state
     * uncast by these methods.
     */
    public final int type;
    public final Object state;

    public DrawableStateWrapper(Object drawableState, int i) {
        super();
        this.type = i;
        this.state = drawableState;
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.type) {
            case 0:
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                // In the other mode the platform default applies, which reports that no theme can
                // be applied.
                return super.canApplyTheme();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.type) {
            case 0:
                return ((Drawable.ConstantState) this.state).getChangingConfigurations();
            default:
                return 0;
        }
    }

    @Override
    public final Drawable newDrawable() {
        switch (this.type) {
            case 0:
                StateDrawable stateDrawable = new StateDrawable(null);
                stateDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable();
                // The inner drawable's callback is set to the wrapper's callback object, so
                // changes the inner drawable reports go to the wrapper rather than to the inner
                // drawable's own host.
                stateDrawable.drawable.setCallback(stateDrawable.callback);
                return stateDrawable;
            default:
                // Ignores the Resources argument in this mode; every call gets a new
                // ConstantDrawable sharing this state.
                return new ConstantDrawable(this);
        }
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        switch (this.type) {
            case 0:
                StateDrawable stateDrawable = new StateDrawable(null);
                stateDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable(resources);
                stateDrawable.drawable.setCallback(stateDrawable.callback);
                return stateDrawable;
            default:
                return new ConstantDrawable(this);
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.type) {
            case 0:
                StateDrawable stateDrawable = new StateDrawable(null);
                stateDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable(resources, theme);
                stateDrawable.drawable.setCallback(stateDrawable.callback);
                return stateDrawable;
            default:
                // The platform default forwards to newDrawable(Resources), so this mode also
                // yields a ConstantDrawable and the theme is unused.
                return super.newDrawable(resources, theme);
        }
    }
}
