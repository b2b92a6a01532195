package unnamed;

import androidx.media3.session.MediaSession;

public interface Listener {
    /**
     * Handed one MediaSession.ControllerInfo result.
     */
    void onResult(MediaSession.ControllerInfo result);
}
