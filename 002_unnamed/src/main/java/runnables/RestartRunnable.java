/*
 * Only kind 9 has an effect: it kills the current process, so nothing runs after it. Every other
 * kind returns at once.
 */
package runnables;

import android.os.Process;

// Kind 9 ends the app's process once the refused privacy gate has closed its activities.
public final class RestartRunnable implements Runnable {

    private final int kind;

    public RestartRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) Process.killProcess(Process.myPid());
    }
}
