/*
 * Holds a static started counter that others write, and a slider helper.
 */
package unnamed;

// How many of the app's activities are started (App's lifecycle callbacks count them).
public final class TimeRangeLookup {
    public static int startedCount;

    public static int getStartedCount() {
        return startedCount;
    }

    // The value within the slider's range, on its step (setValue refuses any other).
    public static float clamp(com.google.android.material.slider.Slider slider, float value) {
        float from = slider.getValueFrom(), to = slider.getValueTo(), step = slider.getStepSize();
        float clamped = Math.max(from, Math.min(to, value));
        // Rounds to the nearest step counted from the range's start; e.g. range 0..10, step 2,
        // value 5.3 gives 2.65 steps, rounded to 3, so 6; a step of 0 keeps the clamped value.
        return step > 0 ? from + Math.round((clamped - from) / step) * step : clamped;
    }
}
