package unnamed;

import com.google.android.material.slider.Slider;

/**
 * Slider callback. fromUser separates user changes from changes made in code.
 */
public interface SliderValueListener {

    void onValueChanged(Slider slider, float newValue, boolean fromUser);
}
