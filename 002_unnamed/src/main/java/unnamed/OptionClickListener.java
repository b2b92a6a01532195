/*
 * Dialog button handler that sends a PreloadSettingsDialog's value to the hosting SettingsHost
 * under the dialog's type code.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.material.slider.Slider;

public final class OptionClickListener implements DialogInterface.OnClickListener {

    public final byte kind;
    public final PreloadSettingsDialog owner;

    public OptionClickListener(PreloadSettingsDialog owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 converts the slider's value with SliderUtil.toValue and rounds it, so 2.6 becomes
        // 3; any other kind sends owner.currentValue. A host that is not a SettingsHost throws
        // ClassCastException.
        switch (kind) {
            case 0:
                SettingsHost target = (SettingsHost) owner.requireActivity();
                int settingCode = owner.type;
                Slider speedSlider = owner.binding.slider;
                target.applyValue(settingCode, Math.round(SliderUtil.toValue(speedSlider, speedSlider.getValue())));
                break;
            default:
                SettingsHost target2 = (SettingsHost) owner.requireActivity();
                int settingCode2 = owner.type;
                target2.applyValue(settingCode2, owner.currentValue);
                break;

        }
    }
}
