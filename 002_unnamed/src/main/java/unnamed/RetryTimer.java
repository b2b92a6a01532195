/*
 * Keeps at most one pending task on a main-looper Handler; tasks run on the main thread after
 * their delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

// One delayed task on the main looper: scheduling again replaces it, cancel drops it.
public final class RetryTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable task;

    public void schedule(Runnable task, long delayMs) {
        // Cancelling first means an earlier task still waiting never runs.
        cancel();
        this.task = task;
        handler.postDelayed(task, delayMs);
    }

    public void cancel() {
        if (task != null) handler.removeCallbacks(task);
        task = null;
    }
}
