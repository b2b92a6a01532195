/*
 * A click handler whose behavior is fixed by a byte type. Types 0 and 1 copy a switch's checked
 * state into a controller flag, and any other value ends playback on the controller.
 */
package unnamed;

import android.view.View;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchClickListener implements View.OnClickListener {

    public final byte type;

    public final PlayerController2 controller;

    public SwitchClickListener(PlayerController2 controller, byte type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        byte b = type;
        PlayerController2 controller = this.controller;
        switch (b) {
            case 0:
                // Reads the switch's checked state at click time and stores it as flag 1; type 1
                // does the same for flag 2.
                Object firstSwitch = ((MpvOutputBinding) controller.creator.binding).firstSwitch;
                controller.setFlag(1, ((MaterialSwitch) firstSwitch).isChecked());
                break;
            case 1:
                Object secondSwitch = ((MpvOutputBinding) controller.creator.binding).secondSwitch;
                controller.setFlag(2, ((MaterialSwitch) secondSwitch).isChecked());
                break;
            default:
                // Clears the busy state first. Both branches then run release, prepare, clearQueue
                // and onFinished in that order and differ only in what they log.
                controller.setBusy(false);
                if (controller.state == 0) {
                    Logger2.log(0);
                    controller.release();
                    controller.prepare();
                    controller.clearQueue();
                    controller.onFinished();
                } else {
                    // A nonzero state logs a STOP event, plus one more entry when the
                    // video_enabled preference is true.
                    Logger2.logEvent(PlayerEvent.STOP);
                    if (Prefers.getBoolean("video_enabled")) {
                        Logger2.log(13);
                    }
                    controller.release();
                    controller.prepare();
                    controller.clearQueue();
                    controller.onFinished();
                }
                break;
        }
    }
}
