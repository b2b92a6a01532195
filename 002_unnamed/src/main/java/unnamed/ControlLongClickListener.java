/*
 * Passes a long press on the sheet to the bar's matching view.
 */
package unnamed;

import android.view.View;

// A long press on the sheet's chapter (0), audio (1) or track (2) control is the bar's long press.
public final class ControlLongClickListener implements View.OnLongClickListener {

    public final ControlDialog dialog;
    public final byte kind;

    public ControlLongClickListener(ControlDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        ControlView controls = dialog.videoState.controlBinding.controls;
        // Kinds other than 0 and 1 all go to the track text.
        View target = kind == 0 ? controls.chapterText : kind == 1 ? controls.audioText : controls.trackText;
        dialog.dismissAfterDelay(target);
        // The bar view's answer is returned, so the sheet's press counts as handled only if the
        // bar handled it.
        return target.performLongClick();
    }
}
