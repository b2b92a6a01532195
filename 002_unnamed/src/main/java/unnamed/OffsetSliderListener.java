/*
 * Forwards slider moves to the controller together with the row binding the slider belongs to.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

// The audio translation's offset slider: a value the user sets becomes the offset (TranslationTrackController.setAudioOffset).
public final class OffsetSliderListener implements Slider.OnChangeListener {
    public final TranslationTrackController controller;
    public final SliderRowBinding controls;

    public OffsetSliderListener(TranslationTrackController controller, SliderRowBinding controls) {
        this.controller = controller;
        this.controls = controls;
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        // Changes made in code (fromUser false), such as setting the slider to the saved offset,
        // are ignored, so showing a value never writes it back; the float is truncated toward
        // zero, e.g. 250.7 becomes 250.
        if (fromUser) controller.setAudioOffset(controls, (long) value);
    }
}
