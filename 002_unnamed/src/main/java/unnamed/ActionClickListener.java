package unnamed;

import android.os.CountDownTimer;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final byte mode;

    /**
     * The screen argument is not stored; only the mode is kept.
     */
    public ActionClickListener(Screen screen, byte b) {
        this.mode = b;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Cycle the wall index through 1..4
                WallPrefs.putWall(WallPrefs.getWall() != 4 ? 1 + WallPrefs.getWall() : 1);
                WallPrefs.putWallType(0);
                EventDispatcher.getDefault().post(new RefreshEvent(RefreshType.WALL));
                return;
            default:
                TimerHolder state = DanmakuPrefs.state;
                CountDownTimer timer = (CountDownTimer) state.timer;
                // The old countdown is cancelled first, so two timers never run at once.
                if (timer != null) {
                    timer.cancel();
                }
                state.timer = null;
                // Restart the countdown with five more minutes
                long millis = 300000L + state.millis;
                // For example, 60000 ms stored becomes 360000 ms.
                state.timer = new StateCountDownTimer(state, millis).start();
                return;
        }
    }
}
