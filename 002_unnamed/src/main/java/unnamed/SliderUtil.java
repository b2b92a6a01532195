/*
 * Works from the slider's own range and step, so one call fits any slider.
 */
package unnamed;

import com.google.android.material.slider.Slider;

/**
 * A Slider throws on a value outside its range or off its step grid: this brings a stored value onto
 * the slider's range and the nearest step.
 */
public final class SliderUtil {

    public static float toValue(Slider slider, float value) {
        float from = slider.getValueFrom();
        float to = slider.getValueTo();
        float step = slider.getStepSize();
        // The value is clamped first: with from 0 and to 10, 12 becomes 10 and -3 becomes 0.
        float clamped = Math.min(to, Math.max(value, from));
        // A step of 0 means a continuous slider, so any clamped value is already valid.
        if (step <= 0f) return clamped;
        // The value rounds to the nearest step counted from from; with from 0 and step 2.5, the
        // value 6 gives round(2.4) = 2, so 5. The outer min covers ranges that are not a whole
        // number of steps: with to 10 and step 4, the value 10 gives round(2.5) = 3, which is 12,
        // cut back to 10.
        return Math.min(to, from + Math.round((clamped - from) / step) * step);
    }
}
