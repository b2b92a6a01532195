/*
 * Holds the views of the danmaku timing panel so the settings code can reach them by field instead
 * of by lookup. Each slider is paired with the text view that shows its value: one pair for
 * duration, one for fixed duration and one for time offset. The binding only keeps the references
 * it is given. Attaching listeners and formatting the values are done by its user, and getRoot
 * hands the whole panel to the dialog that adds it.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

// The danmaku settings' timing panel (kind 9, SettingDialogBinding.inflateDanmakuSetting): three slider and
// value pairs. Not the module dialog's binding of the same simple name (com.tornerix.android.tv.databinding).
public final class DialogModuleBinding implements ViewBinding {
    public final byte kind;
    public final LinearLayoutCompat root;
    public final Slider durationSlider;
    public final MaterialTextView durationValue;
    public final Slider fixedDurationSlider;
    public final MaterialTextView fixedDurationValue;
    public final Slider timeOffsetSlider;
    public final MaterialTextView timeOffsetValue;

    public DialogModuleBinding(LinearLayoutCompat root, Slider durationSlider, MaterialTextView durationValue,
            Slider fixedDurationSlider, MaterialTextView fixedDurationValue, Slider timeOffsetSlider,
            MaterialTextView timeOffsetValue, byte kind) {
        this.kind = kind;
        this.root = root;
        this.durationSlider = durationSlider;
        this.durationValue = durationValue;
        this.fixedDurationSlider = fixedDurationSlider;
        this.fixedDurationValue = fixedDurationValue;
        this.timeOffsetSlider = timeOffsetSlider;
        this.timeOffsetValue = timeOffsetValue;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
