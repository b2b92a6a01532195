package unnamed;

/**
 * Handles an update for a value directly, or posts that handling if the value is still the latest.
 */
public final class PostRunnable
    implements Runnable {

    public final int action;
    public final UpdateDispatcher target;
    public final int value;

    @Override
    public final void run() {
        int action = this.action;
        int value = this.value;
        UpdateDispatcher target = this.target;

        switch (action) {

            case 0:
                target.handleUpdate(value);
                return;

            default:
                // A value superseded before this runs is dropped.
                if (target.latestValue.get() == value) {
                    // The posted copy uses action 0, so it handles the value without checking
                    // again.
                    target.handler.post(new PostRunnable(target, value, 0));
                }
                return;
        }
    }

    public PostRunnable(UpdateDispatcher target, int value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }
}
