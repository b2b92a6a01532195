/*
 * Opens and closes one native disc navigator for all sessions of a disc. The first open creates
 * the navigator from the random-access source and offers it the starting key; later opens return
 * at once, and close releases it. Failures travel two ways: error holds an IOException that
 * DiscSession rethrows, and listener, which must be set before open, hears false.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.iso.IsoNavigationSession;

import java.io.IOException;
import java.util.function.Consumer;

/**
 * The navigator of a disc session, shared by the DiscSessions that replace one another as the disc
 * moves to another segment. It opens on the playback thread with the key that started the session;
 * without the native navigator (isoJNI) it does not open, and the session's listener hears false.
 */
public final class DiscController {
    public final DataSource.Factory disc;
    public final int key;
    public volatile IsoNavigationSession navSession;
    public volatile boolean ready;
    public volatile int lastSegmentIndex;
    public volatile IOException error;
    public Consumer<Boolean> listener;

    public DiscController(DataSource.Factory disc, int key) {
        this.disc = disc;
        this.key = key;
    }

    public void open(DiscDataSource source) {
        // A navigator that is already open is kept, so a replacing session reuses it instead of
        // opening the disc again.
        if (navSession != null) {
            return;
        }
        IsoNavigationSession nav = IsoNavigationSession.create(source);
        // A null navigator is the only failure path here. The error is never cleared, so every
        // later refresh check throws it.
        if (nav == null) {
            error = new IOException("Disc navigation is unavailable");
            if (listener != null) {
                listener.accept(false);
            }
            return;
        }
        lastSegmentIndex = nav.getDiscontinuityId();
        // Published before the first key is offered, so code that reads navSession during that
        // offer already sees the navigator.
        navSession = nav;
        // A false from offerAction means the key was not taken, and the listener is told so. A
        // null listener is skipped on both failure paths.
        if (!nav.offerAction(key, listener) && listener != null) {
            listener.accept(false);
        }
    }

    public void close() {
        // Clears the field before closing, so later readers see null instead of a navigator that
        // is being closed; a second close finds null and does nothing.
        IsoNavigationSession nav = navSession;
        navSession = null;
        if (nav != null) {
            nav.close();
        }
    }
}
