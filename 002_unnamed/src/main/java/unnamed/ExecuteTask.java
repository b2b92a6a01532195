/*
 * Runs the action on whatever thread calls run and turns any failure into a message. It then posts
 * the follow-up through App.post.
 */
package unnamed;

import com.tornerix.android.tv.App;

import java.util.concurrent.Callable;

/**
 * Kind 16: runs a script change off the main thread, then on the main thread shows its error, clears
 * the state's flag, tells the lock's observers and runs the reload (if any).
 */
public final class ExecuteTask implements Runnable {
    public final SyncState state;
    public final Callable<?> action;
    public final Runnable reload;
    public final byte kind;

    public ExecuteTask(SyncState state, Callable<?> action, Runnable reload, byte kind) {
        this.state = state;
        this.action = action;
        this.reload = reload;
        this.kind = kind;
    }

    @Override
    public void run() {
        String error = null;
        try {
            action.call();
        } catch (Exception e) {
            // A null message falls back to toString, so a failure always has text; for example, a
            // bare NullPointerException shows as its class name.
            error = e.getMessage() == null ? e.toString() : e.getMessage();
        }
        // The error is copied into a final local so the lambda can capture it, because error
        // itself is reassigned.
        String message = error;
        App.post(() -> {
            if (message != null) Notify.show(message);
            // The flag and the lock are cleared even after a failure, so the next change is not
            // blocked.
            state.flag = false;
            state.lock.setValue(false);
            // reload runs last, after the lock has been released.
            if (reload != null) reload.run();
        });
    }
}
