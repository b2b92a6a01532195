package unnamed;

import androidx.lifecycle.Observer;

// Hands a published controller on to its callback while the screen may drive it; resume replays it.
public final class SessionObserver implements Observer<PlayerController> {
    public final BaseVideoActivity host;
    public final SessionCallback callback;

    public SessionObserver(BaseVideoActivity host, SessionCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onChanged(PlayerController controller) {
        if (controller == null || host.canResume()) callback.onSession(controller);
    }
}
