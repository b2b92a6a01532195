/*
 * Pushes the sheet's speed slider value straight to the player engine, reached through the
 * dialog's speedSetting.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

// Kind 1: the control sheet's speed slider sets the player's speed.
public final class ControlSliderListener implements Slider.OnChangeListener {

    public final byte kind;
    public final ControlDialog dialog;

    public ControlSliderListener(byte kind, ControlDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        // Only user drags reach the engine; values set from code don't feed back into it.
        if (fromUser) dialog.speedSetting.engine.setPlaybackSpeed(value);
    }
}
