/*
 * View binding for the danmaku density panel. Each setting is a Slider paired with a
 * MaterialTextView that shows its value, and three of them also have a row layout, so the whole
 * line can be reached as one view. The constructor only stores the views it is given and sets no
 * listeners or values, so whoever inflates the panel must link each slider to its label. getRoot
 * gives back the outer layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

// The danmaku settings' density panel (SettingDialogBinding.inflateDanmakuSetting): slider and value pairs.
public final class DensityBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    /**
     * Every slider has a matching Value text; nothing here links them, so code that moves a slider
     * must update its text itself.
     */
    public final Slider lineSpacingSlider;
    public final MaterialTextView lineSpacingValue;
    /**
     * The bottom, scroll and top line limits each have a row container, so the caller can show or
     * hide the whole line as a unit; the other settings have no row field.
     */
    public final LinearLayoutCompat maxBottomLinesRow;
    public final Slider maxBottomLinesSlider;
    public final MaterialTextView maxBottomLinesValue;
    public final Slider maxOnScreenSlider;
    public final MaterialTextView maxOnScreenValue;
    public final LinearLayoutCompat maxScrollLinesRow;
    public final Slider maxScrollLinesSlider;
    public final MaterialTextView maxScrollLinesValue;
    public final LinearLayoutCompat maxTopLinesRow;
    public final Slider maxTopLinesSlider;
    public final MaterialTextView maxTopLinesValue;
    public final Slider scrollAreaSlider;
    public final MaterialTextView scrollAreaValue;
    public final Slider scrollGapSlider;
    public final MaterialTextView scrollGapValue;

    /**
     * The parameters follow the order of the fields, and many share a type; the compiler cannot
     * catch two sliders or two texts passed in the wrong places.
     */
    public DensityBinding(LinearLayoutCompat root, Slider lineSpacingSlider, MaterialTextView lineSpacingValue,
            LinearLayoutCompat maxBottomLinesRow, Slider maxBottomLinesSlider, MaterialTextView maxBottomLinesValue,
            Slider maxOnScreenSlider, MaterialTextView maxOnScreenValue, LinearLayoutCompat maxScrollLinesRow,
            Slider maxScrollLinesSlider, MaterialTextView maxScrollLinesValue, LinearLayoutCompat maxTopLinesRow,
            Slider maxTopLinesSlider, MaterialTextView maxTopLinesValue, Slider scrollAreaSlider,
            MaterialTextView scrollAreaValue, Slider scrollGapSlider, MaterialTextView scrollGapValue) {
        this.root = root;
        this.lineSpacingSlider = lineSpacingSlider;
        this.lineSpacingValue = lineSpacingValue;
        this.maxBottomLinesRow = maxBottomLinesRow;
        this.maxBottomLinesSlider = maxBottomLinesSlider;
        this.maxBottomLinesValue = maxBottomLinesValue;
        this.maxOnScreenSlider = maxOnScreenSlider;
        this.maxOnScreenValue = maxOnScreenValue;
        this.maxScrollLinesRow = maxScrollLinesRow;
        this.maxScrollLinesSlider = maxScrollLinesSlider;
        this.maxScrollLinesValue = maxScrollLinesValue;
        this.maxTopLinesRow = maxTopLinesRow;
        this.maxTopLinesSlider = maxTopLinesSlider;
        this.maxTopLinesValue = maxTopLinesValue;
        this.scrollAreaSlider = scrollAreaSlider;
        this.scrollAreaValue = scrollAreaValue;
        this.scrollGapSlider = scrollGapSlider;
        this.scrollGapValue = scrollGapValue;
    }

    @Override
    public View getRoot() {
        // Returns the outer LinearLayoutCompat, the panel's root view.
        return root;
    }
}
