/*
 * Lets a disc navigator continue once the player has drained the given discontinuity. It makes one
 * call and keeps no state of its own.
 */
package unnamed;

import androidx.media3.exoplayer.iso.IsoNavigationSession;

/** Resumes disc navigation once the player drained the given discontinuity. */
public final class DrainTask implements Runnable {
    public final IsoNavigationSession session;
    public final int discontinuityId;

    public DrainTask(IsoNavigationSession session, int discontinuityId, byte kind) {
        this.session = session;
        this.discontinuityId = discontinuityId;
    }

    @Override
    public void run() {
        session.resumeAfterDrain(discontinuityId);
    }
}
