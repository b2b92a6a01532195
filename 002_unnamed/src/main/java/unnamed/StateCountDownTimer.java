/*
 * Ticks once a second, writing the time left into the shared TimerHolder. When it finishes, it
 * clears the holder's timer reference before posting the holder on the default EventBus.
 */
package unnamed;

import android.os.CountDownTimer;

import org.greenrobot.eventbus.EventBus;

// Counts the sleep timer down, keeping the time left in its holder; at the end the holder is empty and is
// posted, so the player screen (VideoActivity.onTimerEnd) pauses and closes.
public final class StateCountDownTimer extends CountDownTimer {
    public final TimerHolder state;

    public StateCountDownTimer(TimerHolder state, long millis) {
        super(millis, 1000);
        this.state = state;
        // The holder shows the full time at once, before the first tick arrives.
        state.millis = millis;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        state.millis = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        state.millis = 0;
        // Clearing timer before the post means a subscriber no longer sees a running timer when
        // the event arrives.
        state.timer = null;
        EventBus.getDefault().post(state);
    }
}
