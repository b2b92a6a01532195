/*
 * Forwards a tap on the control sheet to the matching view of the screen's control bar, so both
 * run the bar's own click handler.
 */
package unnamed;

import android.view.View;

/**
 * A control of the sheet does what the same control of the screen's bar does: the sheet goes and
 * the bar's view is clicked (0 timer, 1 chapter, 2 danmaku, 3 video, 4 player, 5 repeat, 6 audio,
 * 7 track, 8 edition, 9 ending, 10 opening).
 */
public final class ControlClickListener implements View.OnClickListener {

    public final ControlDialog dialog;
    public final byte kind;

    public ControlClickListener(ControlDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The bar is looked up at tap time, through the dialog's videoState.
        ControlView controls = dialog.videoState.controlBinding.controls;
        View target;
        switch (kind) {
            case 0: target = controls.timerView; break;
            case 1: target = controls.chapterText; break;
            case 2: target = controls.danmakuView; break;
            case 3: target = controls.videoView; break;
            case 4: target = controls.playerView; break;
            case 5: target = controls.repeatView; break;
            case 6: target = controls.audioText; break;
            case 7: target = controls.trackText; break;
            case 8: target = controls.editionView; break;
            case 9: target = controls.endingView; break;
            // Every kind from 10 upward, and any unlisted one, lands on the opening view.
            default: target = controls.openingView; break;
        }
        dialog.dismissAfterDelay(target);
        target.performClick();
    }
}
