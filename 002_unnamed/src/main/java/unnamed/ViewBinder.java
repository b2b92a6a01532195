/*
 * Holds the motion fps chip views under neutral field names, so code that handles the chips works
 * with a first, second and third chip plus a message view.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

// The fps chips of the motion settings: the group, its three chips and the message under them.
public final class ViewBinder {

    public View chipGroup;
    public View firstChip;
    public View secondChip;
    public View thirdChip;
    public View messageView;
    public View root;
    /**
     * Kind tag, stored as given.
     */
    public byte kind;

    // The motion subtree of the video settings (DialogVideoSettingBinding, kind 14): 120 fps, 60 fps, off.
    public ViewBinder(LinearLayoutCompat root, Chip motion120, Chip motion60, ChipGroup motionGroup, Chip motionOff,
            MaterialTextView motionStatus, byte kind) {
        this.root = root;
        // Mapping order: first is 120 fps, second is 60 fps, third is off. Code that treats the
        // chips by position relies on this order.
        this.firstChip = motion120;
        this.secondChip = motion60;
        this.chipGroup = motionGroup;
        this.thirdChip = motionOff;
        this.messageView = motionStatus;
        this.kind = kind;
    }
}
