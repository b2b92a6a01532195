/*
 * Pairs a view with the runnable posted to it, so that exact runnable can be removed later.
 */
package unnamed;

import android.view.View;

// A task posted to a view, run after its next layout pass; cancel() drops it.
public final class ScrollWatcher {
    public final View view;
    public final Runnable task;

    public ScrollWatcher(View view, Runnable task) {
        this.view = view;
        this.task = task;
    }

    public static ScrollWatcher schedule(View view, Runnable task) {
        ScrollWatcher watcher = new ScrollWatcher(view, task);
        // The task is posted here, before the watcher is returned; the caller keeps the watcher in
        // order to cancel.
        view.post(task);
        return watcher;
    }

    public void cancel() {
        // Removes only this runnable from the view's queue, and does nothing once it has already
        // run.
        view.removeCallbacks(task);
    }
}
