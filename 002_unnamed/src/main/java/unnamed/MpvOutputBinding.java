/*
 * Holds the two mpv output switches and the Vulkan row under one layout, and getRoot returns that
 * layout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

// The mpv output switches of the video settings (DialogVideoSettingBinding, kind 10): gpu-next first, Vulkan
// second (SwitchClickListener reads them so), and the Vulkan switch's row.
public final class MpvOutputBinding implements ViewBinding {
    public final byte kind;
    public final LinearLayoutCompat root;
    /**
     * Stored as Object, so readers must cast back to MaterialSwitch. The constructor's argument
     * order fixes which switch is first.
     */
    public final Object firstSwitch;
    public final Object secondSwitch;
    /**
     * Holds the row container rather than the Vulkan switch itself.
     */
    public final View secondRow;

    /**
     * Here the kind comes last, unlike the listener classes, which take it first.
     */
    public MpvOutputBinding(LinearLayoutCompat root, MaterialSwitch mpvGpuNext, MaterialSwitch mpvVulkan,
            FrameLayout mpvVulkanRow, byte kind) {
        this.kind = kind;
        this.root = root;
        this.firstSwitch = mpvGpuNext;
        this.secondSwitch = mpvVulkan;
        this.secondRow = mpvVulkanRow;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
