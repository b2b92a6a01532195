/*
 * Reads and writes a float progress value on one of two target kinds, chosen by the type byte
 * fixed at construction. Type 0 drives a WavyProgressDrawable on a 0 to 10000 level scale, and any
 * other type delegates to MaterialButton's static helpers. For the drawable, setting the level
 * also starts or reverses a half-second ramp animation whenever the level crosses into or out of
 * the spec's ramp window.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.tornerix.android.tv.R;
import com.google.android.material.button.MaterialButton;

public final class ProgressProperty extends DefaultTags {

    public final byte type;

    public ProgressProperty(byte b) {
        this.type = b;
    }

    @Override
    public final void setProgress(Object obj, float f) {
        switch (this.type) {
            case 0: {
                WavyProgressDrawable drawable = (WavyProgressDrawable) obj;
                // A level of 2500 stores a fraction of 0.25; getProgress multiplies by 10000 to
                // give the level back.
                drawable.indicator.fraction = f / 10000.0f;
                drawable.invalidateSelf();
                // The window test below uses the level truncated to an int.
                int visibleFraction = (int) f;
                IndicatorSpec drawableState = drawable.spec;
                if (drawableState.hasRamp(true)) {
                    Context context = drawable.context;
                    // The animator and both interpolators are built on first use and then reused,
                    // with LINEAR passed as the default to the interpolator lookup.
                    if (drawable.rampAnimator == null) {
                        LinearInterpolator linear = InterpolationUtils.LINEAR;
                        drawable.rampInInterpolator = BaseDialogFragment.resolveInterpolator(context, R.attr.motionEasingStandardInterpolator, linear);
                        drawable.rampOutInterpolator = BaseDialogFragment.resolveInterpolator(context, R.attr.motionEasingEmphasizedAccelerateInterpolator, linear);
                        ValueAnimator valueAnimator = new ValueAnimator();
                        drawable.rampAnimator = valueAnimator;
                        valueAnimator.setDuration(500L);
                        drawable.rampAnimator.setFloatValues(0.0f, 1.0f);
                        // The animator itself runs linearly; the ease-in or accelerate curve is
                        // kept in rampInterpolator on the drawable.
                        drawable.rampAnimator.setInterpolator(null);
                        drawable.rampAnimator.addUpdateListener(new AnimatorUpdateHandler((byte) 2, drawable));
                    }
                    // The ramp is fully on only while the level lies inside the spec's ramp window
                    float f2 = ((float) visibleFraction) >= drawableState.rampStart * 10000.0f && ((float) visibleFraction) <= drawableState.rampEnd * 10000.0f ? 1.0f : 0.0f;
                    // Only a change of target restarts the ramp, cancelling any run in progress;
                    // with rampStart 0.2 and rampEnd 0.8, level 5000 targets 1 and plays forward,
                    // while level 9000 targets 0 and plays in reverse.
                    if (f2 != drawable.rampTarget) {
                        if (drawable.rampAnimator.isRunning()) {
                            drawable.rampAnimator.cancel();
                        }
                        drawable.rampTarget = f2;
                        if (f2 == 1.0f) {
                            drawable.rampInterpolator = drawable.rampInInterpolator;
                            drawable.rampAnimator.start();
                        } else {
                            drawable.rampInterpolator = drawable.rampOutInterpolator;
                            drawable.rampAnimator.reverse();
                        }
                    } else if (!drawable.rampAnimator.isRunning()) {
                        drawable.indicator.rampFraction = f2;
                        drawable.invalidateSelf();
                    }
                }
                return;
            }
            // Every type other than 0 is treated as a MaterialButton.
            default: {
                MaterialButton.x1dg((MaterialButton) obj, f);
                return;
            }
        }
    }

    @Override
    public final float getProgress(Object obj) {
        switch (this.type) {
            case 0: {
                WavyProgressDrawable drawable = (WavyProgressDrawable) obj;
                return drawable.indicator.fraction * 10000.0f;
            }
            default: {
                MaterialButton button = (MaterialButton) obj;
                return MaterialButton.xfcm(button);
            }
        }
    }
}
