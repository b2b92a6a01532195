/*
 * A Runnable that carries a result code and its data to the controller's delegate when it runs.
 */
package unnamed;

import java.io.Serializable;

// Hands a profile result to the controller's listener (the profile role's delegate), on its executor.
public final class ProfileResultTask implements Runnable {

    public final PlaybackController controller;
    public final int code;
    public final Serializable data;

    public ProfileResultTask(PlaybackController controller, int code, Serializable data) {
        this.controller = controller;
        this.code = code;
        this.data = data;
    }

    /**
     * The delegate must be a ResourceHolder, or run throws a ClassCastException.
     */
    @Override
    public void run() {
        ((ResourceHolder) controller.delegate).onResultReceived(code, data);
    }
}
