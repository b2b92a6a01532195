/*
 * Carries one unit of disc navigation work to the session: the kind byte picks which session call
 * runs, and target holds its argument, cast at run time to FiniteStill or NavAction.
 */
package unnamed;

import androidx.media3.exoplayer.iso.IsoNavigationSession;

/** Runs on the navigation thread: 25 skips a finite still, 24 applies a navigation action. */
public final class NavigationTask implements Runnable {
    public final IsoNavigationSession session;
    public final Object target;
    public final byte kind;

    public NavigationTask(IsoNavigationSession session, Object target, byte kind) {
        this.session = session;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 25) {
            session.skipFiniteStill((FiniteStill) target);
        } else {
            session.applyAction((NavAction) target);
        }
    }
}
