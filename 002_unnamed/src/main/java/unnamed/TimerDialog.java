/*
 * The dialog holds no countdown itself: start and reset write DanmakuPrefs.state, and updateTimer
 * redraws from it, reposting the tick runnable every second while a timer exists. updateTimer
 * removes any queued tick before posting, so repeated calls keep one tick pending; onDestroyView
 * removes it so no tick touches the binding after the view goes.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.DialogTimerBinding;

/**
 * The player's sleep timer (the control bar's timer, which the control sheet's timer item clicks).
 * With no countdown the preset times show and a pick starts one; while one runs, the time left ticks
 * each second, +5 minutes adds to it (ActionClickListener mode 1) and reset stops it. The countdown is
 * DanmakuPrefs.state's and outlives the dialog; at its end the player closes (StateCountDownTimer).
 */
public final class TimerDialog extends BaseDialogFragment {
    // The minutes of time1..time4 (a guess: the presets are known only as four views).
    private static final int[] MINUTES = {15, 30, 60, 90};

    public DialogTimerBinding binding;
    /**
     * Kept as one instance so App.removeCallbacks can find the posted tick.
     */
    private final Runnable tick = this::updateTimer;

    // One at a time, as the bar's other panels.
    public static void show(FragmentActivity activity) {
        // Returns without showing if a TimerDialog is already among the fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) if (fragment instanceof TimerDialog) return;
        new TimerDialog().show(activity.getSupportFragmentManager());
    }

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Also stored in binding so the other methods can reach the views.
        return binding = DialogTimerBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        TextView[] times = {binding.time1, binding.time2, binding.time3, binding.time4};
        for (int i = 0; i < times.length; i++) times[i].setText(getString(R.string.timer_minutes, MINUTES[i]));
        updateTimer();
    }

    @Override
    protected void initEvent() {
        TextView[] times = {binding.time1, binding.time2, binding.time3, binding.time4};
        for (int i = 0; i < times.length; i++) {
            // e.g. the 15-minute preset gives 900000 ms; computed per button so each listener
            // keeps its own value.
            long millis = MINUTES[i] * 60000L;
            times[i].setOnClickListener(view -> start(millis));
        }
        binding.delay.setOnClickListener(new ActionClickListener(this, (byte) 1));
        binding.reset.setOnClickListener(view -> reset());
    }

    // A preset replaces the countdown that runs.
    private void start(long millis) {
        // Cancels and clears any running countdown first, so only one ever ticks.
        reset();
        TimerHolder state = DanmakuPrefs.state;
        // The new timer is handed the state it is stored in.
        state.timer = new StateCountDownTimer(state, millis).start();
        updateTimer();
    }

    private void reset() {
        TimerHolder state = DanmakuPrefs.state;
        CountDownTimer timer = state.timer;
        if (timer != null) timer.cancel();
        state.timer = null;
        // With millis at 0 the shown time reads zero until a new countdown starts.
        state.millis = 0;
        updateTimer();
    }

    // The presets or the running countdown with its time left, again each second while it runs.
    private void updateTimer() {
        TimerHolder state = DanmakuPrefs.state;
        boolean running = state.timer != null;
        binding.list.setVisibility(running ? View.GONE : View.VISIBLE);
        binding.timer.setVisibility(running ? View.VISIBLE : View.GONE);
        // Rounds up to whole seconds: 1001 ms left shows 2 s and 1000 ms shows 1 s, so zero shows
        // only at the end.
        binding.tick.setText(DeviceUtil.formatTime((state.millis + 999) / 1000));
        App.removeCallbacks(tick);
        // The tick runs this method again, which reposts itself while the timer is set.
        if (running) App.post(tick, 1000);
    }

    @Override
    public void onDestroyView() {
        App.removeCallbacks(tick);
        super.onDestroyView();
    }
}
