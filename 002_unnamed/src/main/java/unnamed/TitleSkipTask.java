/*
 * Runnable that keeps a session, a discontinuity id and a title index, and on run asks the session
 * to select that title when ready.
 */
package unnamed;

import androidx.media3.exoplayer.iso.IsoNavigationSession;

/** Selects the next title once the current one ended. */
public final class TitleSkipTask implements Runnable {
    public final IsoNavigationSession session;
    public final int discontinuityId;
    public final int titleIdx;

    /**
     * The kind argument is not stored.
     */
    public TitleSkipTask(IsoNavigationSession session, int discontinuityId, int titleIdx, byte kind) {
        this.session = session;
        this.discontinuityId = discontinuityId;
        this.titleIdx = titleIdx;
    }

    @Override
    public void run() {
        session.selectTitleWhenReady(discontinuityId, titleIdx);
    }
}
