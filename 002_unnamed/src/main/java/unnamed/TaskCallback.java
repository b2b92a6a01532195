/*
 * Every hook is empty, so a subclass overrides only the ones it needs.
 */
package unnamed;

/**
 * What a config load reports: onStart on the main thread before the work, then onRun (success) or
 * onMessage (the error) on the main thread after it. The base does nothing.
 */
public class TaskCallback {

    public TaskCallback(int kind) {
    }

    public void onStart() {
    }

    public void onRun() {
    }

    public void onMessage(String msg) {
    }
}
