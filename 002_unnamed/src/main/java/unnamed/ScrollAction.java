/*
 * One Runnable for three PlaybackPresenter tasks, chosen by kind when it runs.
 */
package unnamed;

// The content panel's posted tasks: 0 scroll to the current item once the new list is laid out, 1 the 500 ms
// poll, 2 stop (the panel is closed).
public final class ScrollAction implements Runnable {
    public final PlaybackPresenter presenter;
    public final byte kind;

    public ScrollAction(PlaybackPresenter presenter, byte kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // pendingTask is cleared before scrolling, because once this runs the posted task is
            // no longer waiting.
            presenter.pendingTask = null;
            presenter.scrollToCurrent(true);
        } else if (kind == 1) {
            presenter.pollPlayback();
        } else {
            presenter.release();
        }
    }
}
