/*
 * Forwards results to an AudioEffectController, with behaviour chosen by the type byte. Type 0
 * passes a Boolean to setActive. Type 1 rebinds the effect switch and resyncs the session on
 * completion. Any other type does the same for a Throwable result and also shows an error message.
 */
package unnamed;

import com.tornerix.android.tv.R;

import java.util.concurrent.CancellationException;
import java.util.function.Consumer;

public final class ResultConsumer2 implements Consumer {

    public final AudioEffectController target;
    public final byte type;

    public ResultConsumer2(AudioEffectController audioEffectController, byte b) {
        this.type = b;
        this.target = audioEffectController;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                Boolean bool = (Boolean) obj;
                this.target.setActive(bool);
                return;
            }
            case 1: {
                Void ignored = (Void) obj;
                AudioEffectController controller = this.target;
                // Nothing is done once the controller is released.
                if (!controller.released) {
                    controller.bindEffectSwitch();
                    controller.syncSession();
                    return;
                }
                return;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                AudioEffectController controller = this.target;
                if (!controller.released) {
                    controller.bindEffectSwitch();
                    controller.syncSession();
                    // A null throwable or a cancellation is not reported; only other failures show
                    // the pass-through error message built from the string resource and the
                    // throwable.
                    if (throwable != null && !(throwable instanceof CancellationException)) {
                        int resId = R.string.player_audio_pass_through;
                        ErrorReporter.show(ErrorReporter.message(resId, throwable));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
