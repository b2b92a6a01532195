/*
 * Holds the switches of the danmaku display panel, one for each kind of danmaku, so the settings
 * code can read and set each kind's visibility by field. The binding only keeps the views it is
 * given. Reading, saving and applying their checked state is done by its user, and getRoot returns
 * the panel's LinearLayoutCompat for the dialog to add.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

// The danmaku settings' display panel: a switch per kind of danmaku. Kind 4 is the only form built
// (SettingDialogBinding.inflateDanmakuSetting).
public final class DisplayBinding implements ViewBinding {
    public final byte kind;
    public final LinearLayoutCompat root;
    public final MaterialSwitch showBottomSwitch;
    public final MaterialSwitch showPositionedSwitch;
    public final MaterialSwitch showReverseSwitch;
    public final MaterialSwitch showScrollSwitch;
    public final MaterialSwitch showSpecialSwitch;
    public final MaterialSwitch showSubtitleSwitch;
    public final MaterialSwitch showTopSwitch;

    public DisplayBinding(LinearLayoutCompat root, MaterialSwitch showBottomSwitch, MaterialSwitch showPositionedSwitch,
            MaterialSwitch showReverseSwitch, MaterialSwitch showScrollSwitch, MaterialSwitch showSpecialSwitch,
            MaterialSwitch showSubtitleSwitch, MaterialSwitch showTopSwitch, byte kind) {
        this.kind = kind;
        this.root = root;
        this.showBottomSwitch = showBottomSwitch;
        this.showPositionedSwitch = showPositionedSwitch;
        this.showReverseSwitch = showReverseSwitch;
        this.showScrollSwitch = showScrollSwitch;
        this.showSpecialSwitch = showSpecialSwitch;
        this.showSubtitleSwitch = showSubtitleSwitch;
        this.showTopSwitch = showTopSwitch;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
