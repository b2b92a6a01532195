/*
 * One binding type serves two layouts; the constructor used decides what first through fourth
 * hold, and kind records which. first and second are typed Object, so code reading them must cast
 * to what its layout puts there, while third and fourth are always slider rows. OverlayPanel's
 * bindSubtitle casts first, second and fourth to SliderRowBinding, which holds only for the adjust
 * layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Two panels of the subtitle settings (SettingDialogBinding.inflateSubtitleSetting). Kind 21, adjust: four
 * slider rows, first..fourth = brightness, position, secondaryPosition, size. Kind 22, offset: first is the
 * linkOffsets switch, second its row, third and fourth the secondaryOffset and timeOffset slider rows.
 */
public final class PanelBinding implements ViewBinding {
    public final byte kind;
    public final LinearLayoutCompat root;
    public final Object first;
    public final Object second;
    public final SliderRowBinding third;
    public final SliderRowBinding fourth;
    // Read by DispatchRunnable2's result kind (compile-only; nothing builds such a panel).
    Object host;

    public PanelBinding(LinearLayoutCompat root, SliderRowBinding brightness, SliderRowBinding position,
            SliderRowBinding secondaryPosition, SliderRowBinding size, byte kind) {
        this.kind = kind;
        this.root = root;
        this.first = brightness;
        this.second = position;
        this.third = secondaryPosition;
        this.fourth = size;
    }

    public PanelBinding(LinearLayoutCompat root, MaterialSwitch linkOffsets, LinearLayoutCompat linkOffsetsRow,
            SliderRowBinding secondaryOffset, SliderRowBinding timeOffset, byte kind) {
        this.kind = kind;
        this.root = root;
        this.first = linkOffsets;
        this.second = linkOffsetsRow;
        this.third = secondaryOffset;
        this.fourth = timeOffset;
    }

    /**
     * Returns the layout root for either kind, which OverlayPanel shows and hides as a tab panel.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
