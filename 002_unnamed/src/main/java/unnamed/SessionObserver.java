/*
 * Observer of a published PlayerController, working in one of two modes depending on the
 * constructor used. In the first mode it forwards the controller to a SessionCallback. In the
 * second it dismisses a translation dialog once the panel's session is no longer current.
 */
package unnamed;

import androidx.lifecycle.Observer;

// Hands a published controller on to its callback while the screen may drive it; resume replays it.
public final class SessionObserver implements Observer<PlayerController> {
    public final BaseVideoActivity host;
    public final SessionCallback callback;

    // Kind 1: the translation panel's controller and dialog; the panel closes once its player session is gone.
    public final TranslationTrackController panel;
    public final TranslationDialog dialog;

    public SessionObserver(BaseVideoActivity host, SessionCallback callback) {
        this.host = host;
        this.callback = callback;
        this.panel = null;
        this.dialog = null;
    }

    /**
     * kind only selects this constructor and is not stored.
     */
    public SessionObserver(TranslationTrackController panel, TranslationDialog dialog, byte kind) {
        this.host = null;
        this.callback = null;
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onChanged(PlayerController controller) {
        // panel is non-null only in the second mode, so it decides the branch; the controller
        // value itself is ignored there.
        if (panel != null) {
            if (!panel.isCurrentSession()) dialog.dismissAllowingStateLoss();
            return;
        }
        // null always goes through, so the callback can drop its controller even when the screen
        // cannot resume. A non-null controller is forwarded only while host.canResume() is true.
        if (controller == null || host.canResume()) callback.onSession(controller);
    }
}
