/*
 * Handles a click in one of two ways chosen by mode. Mode 0 steps the stored wall setting and
 * posts a WALL config event. Every other mode restarts the shared countdown held in
 * DanmakuPrefs.state.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.github.ralmelia.utils.Prefers;

import org.greenrobot.eventbus.EventBus;

public final class ActionClickListener implements View.OnClickListener {
    public final byte mode;

    public ActionClickListener(Object screen, byte b) {
        this.mode = b;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            // A stored 4 wraps to 1, and any other value, 0 included, goes up by one, so 2 becomes
            // 3.
            case 0:
                // Cycle the wall index through 1..4
                Prefers.put("wall", Prefers.getInt("wall") != 4 ? 1 + Prefers.getInt("wall") : 1);
                Prefers.put("wall_type", 0);
                EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
                return;
            default:
                TimerHolder state = DanmakuPrefs.state;
                CountDownTimer timer = (CountDownTimer) state.timer;
                // The old timer is cancelled so it cannot keep ticking after its field is
                // replaced.
                if (timer != null) {
                    timer.cancel();
                }
                state.timer = null;
                // Restart the countdown with five more minutes
                long millis = 300000L + state.millis;
                state.timer = new StateCountDownTimer(state, millis).start();
                return;
        }
    }
}
