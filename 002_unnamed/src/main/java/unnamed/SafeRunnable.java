/*
 * Chooses its work by kind. Kind 7 treats the target as a LiveGestureListener, zeroing its last
 * tap time and emptying its builder. Any other kind lowers the current thread to background
 * priority and runs the target as a Runnable.
 */
package unnamed;

import android.os.Process;

/**
 * kind 0: runs the task at background priority (Glide's active-resources thread). kind 7: the live
 * screen's delayed tap, which ends the number being typed (guess; nothing posts it yet).
 */
public final class SafeRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public SafeRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            LiveGestureListener listener = (LiveGestureListener) target;
            listener.lastTapTime = 0;
            listener.builder.setLength(0);
            return;
        }
        // The lower priority stays on the thread after the task ends.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        ((Runnable) target).run();
    }
}
