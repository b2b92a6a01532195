/*
 * A Runnable that drives an ISO navigation session by pumping its events.
 */
package unnamed;

import androidx.media3.exoplayer.iso.IsoNavigationSession;

/** Pumps the native navigator's events on the navigation thread. */
public final class PumpTask implements Runnable {
    public final IsoNavigationSession session;

    public PumpTask(byte kind, IsoNavigationSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        // Each run pumps once; it does not post itself again.
        session.pumpEvents();
    }
}
