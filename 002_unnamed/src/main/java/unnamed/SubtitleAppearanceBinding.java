/*
 * Holds the views of the subtitle appearance panel so callers reach each chip, chip group, section
 * and slider row by field instead of looking them up by id. The constructor only stores what it is
 * given, and getRoot hands back the LinearLayoutCompat at the top. Each single choice is a Chip,
 * and the Chips sit beside the ChipGroup field of their set: background, edge colour, edge style,
 * text colour, style and font. Each slider row is a nested SliderRowBinding, so its controls are
 * reached one level down. No field is checked for null here.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

// The subtitle settings' appearance panel (SettingDialogBinding.inflateSubtitleSetting): the style, font,
// text, background and edge choices, the slider rows as their bindings.
public final class SubtitleAppearanceBinding implements ViewBinding {
    /**
     * getRoot returns exactly this reference, so whatever is passed here is what stands for the
     * whole panel.
     */
    public final LinearLayoutCompat root;
    public final Chip backgroundBlack;
    public final Chip backgroundDim;
    public final Chip backgroundGray;
    public final ChipGroup backgroundGroup;
    /**
     * A nested binding, not a view: its own root and controls sit inside it. The same type also
     * serves the edge opacity, edge width, shadow and text opacity rows.
     */
    public final SliderRowBinding backgroundOpacity;
    public final LinearLayoutCompat backgroundSection;
    public final Chip backgroundTransparent;
    public final Chip edgeBlack;
    public final ChipGroup edgeColorGroup;
    public final LinearLayoutCompat edgeColorSection;
    public final Chip edgeGray;
    public final ChipGroup edgeGroup;
    public final Chip edgeNone;
    public final SliderRowBinding edgeOpacity;
    public final Chip edgeOutline;
    public final Chip edgeShadow;
    public final LinearLayoutCompat edgeStyleSection;
    public final Chip edgeWhite;
    public final SliderRowBinding edgeWidth;
    public final Chip edgeYellow;
    /**
     * Wraps fontGroup in a horizontal scroller, so a long row of font chips scrolls sideways
     * instead of wrapping.
     */
    public final HorizontalScrollView fontContainer;
    public final ChipGroup fontGroup;
    public final MaterialTextView fontHeader;
    public final SliderRowBinding shadow;
    public final Chip styleCustom;
    public final ChipGroup styleGroup;
    public final Chip styleOriginal;
    public final Chip styleSystem;
    /**
     * A plain button held apart from the style chips; it is not one of the choices in styleGroup.
     */
    public final MaterialButton systemSetting;
    public final Chip textBlue;
    public final ChipGroup textColorGroup;
    public final Chip textCyan;
    public final Chip textGreen;
    public final SliderRowBinding textOpacity;
    public final Chip textOrange;
    public final Chip textPink;
    public final Chip textRed;
    public final LinearLayoutCompat textSection;
    public final Chip textWhite;
    public final Chip textYellow;

    /**
     * Takes every view already found by the caller, in field order. Many arguments share a type,
     * such as long runs of Chip, so swapping two of them compiles without complaint.
     */
    public SubtitleAppearanceBinding(LinearLayoutCompat root, Chip backgroundBlack, Chip backgroundDim,
            Chip backgroundGray, ChipGroup backgroundGroup, SliderRowBinding backgroundOpacity,
            LinearLayoutCompat backgroundSection, Chip backgroundTransparent, Chip edgeBlack,
            ChipGroup edgeColorGroup, LinearLayoutCompat edgeColorSection, Chip edgeGray,
            ChipGroup edgeGroup, Chip edgeNone, SliderRowBinding edgeOpacity,
            Chip edgeOutline, Chip edgeShadow, LinearLayoutCompat edgeStyleSection,
            Chip edgeWhite, SliderRowBinding edgeWidth, Chip edgeYellow,
            HorizontalScrollView fontContainer, ChipGroup fontGroup, MaterialTextView fontHeader,
            SliderRowBinding shadow, Chip styleCustom, ChipGroup styleGroup,
            Chip styleOriginal, Chip styleSystem, MaterialButton systemSetting,
            Chip textBlue, ChipGroup textColorGroup, Chip textCyan,
            Chip textGreen, SliderRowBinding textOpacity, Chip textOrange,
            Chip textPink, Chip textRed, LinearLayoutCompat textSection,
            Chip textWhite, Chip textYellow) {
        this.root = root;
        this.backgroundBlack = backgroundBlack;
        this.backgroundDim = backgroundDim;
        this.backgroundGray = backgroundGray;
        this.backgroundGroup = backgroundGroup;
        this.backgroundOpacity = backgroundOpacity;
        this.backgroundSection = backgroundSection;
        this.backgroundTransparent = backgroundTransparent;
        this.edgeBlack = edgeBlack;
        this.edgeColorGroup = edgeColorGroup;
        this.edgeColorSection = edgeColorSection;
        this.edgeGray = edgeGray;
        this.edgeGroup = edgeGroup;
        this.edgeNone = edgeNone;
        this.edgeOpacity = edgeOpacity;
        this.edgeOutline = edgeOutline;
        this.edgeShadow = edgeShadow;
        this.edgeStyleSection = edgeStyleSection;
        this.edgeWhite = edgeWhite;
        this.edgeWidth = edgeWidth;
        this.edgeYellow = edgeYellow;
        this.fontContainer = fontContainer;
        this.fontGroup = fontGroup;
        this.fontHeader = fontHeader;
        this.shadow = shadow;
        this.styleCustom = styleCustom;
        this.styleGroup = styleGroup;
        this.styleOriginal = styleOriginal;
        this.styleSystem = styleSystem;
        this.systemSetting = systemSetting;
        this.textBlue = textBlue;
        this.textColorGroup = textColorGroup;
        this.textCyan = textCyan;
        this.textGreen = textGreen;
        this.textOpacity = textOpacity;
        this.textOrange = textOrange;
        this.textPink = textPink;
        this.textRed = textRed;
        this.textSection = textSection;
        this.textWhite = textWhite;
        this.textYellow = textYellow;
    }

    /**
     * Returns the stored root unchanged; nothing is inflated or looked up here.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
