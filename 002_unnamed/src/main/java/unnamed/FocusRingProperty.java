/*
 * Exposes a FocusRingDrawable's xr42 float as an animatable FloatProperty: get returns the field
 * boxed as a Float, and setValue writes it and then calls invalidateSelf so the drawable redraws.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingProperty extends FloatProperty {

    public FocusRingProperty(String value) {
        super(value);
    }

    @Override
    public final Object get(Object object) {
        float progress = ((FocusRingDrawable) object).xr42;
        return progress;
    }

    @Override
    public final void setValue(Object object, float value) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) object;
        focusRingDrawable.xr42 = value;
        focusRingDrawable.invalidateSelf();
    }
}
