/*
 * Whatever its kind, running it kills the app's own process; kind is stored but run never reads
 * it.
 */
package unnamed;

import android.os.Process;

// Kind 7 ends the app's process, so a recorded module removal starts on the next launch.
public final class ShutdownTask implements Runnable {

    public final byte kind;

    public ShutdownTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // Killing our own pid ends the app at once, so no code after this call runs.
        Process.killProcess(Process.myPid());
    }
}
