/*
 * kind is stored, but run always calls manager.refresh, so every kind triggers the same refresh.
 */
package unnamed;

/** Main-thread updates of the AI-subtitle state; kind 1: a cue was queued, so the screen refreshes. */
public final class StatusRunnable implements Runnable {
    public final SubtitleConfig manager;
    public final int kind;

    public StatusRunnable(SubtitleConfig manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.refresh();
    }
}
