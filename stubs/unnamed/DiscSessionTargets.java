// Compile-only target of DiscMenuController: SessionRunnable kinds 0 (a session's start) and 1 (each refresh
// while its segment plays) are steps of an opened disc session on the playback thread. DiscMenuController posts
// them to DiscSession.handler, which only the playing part of DiscSession sets; that part runs only with the
// native navigator (isoJNI), which doesn't ship, and is not written. Nothing runs them.
package unnamed;

import android.os.Handler;

final class SessionRunnable implements Runnable {
    SessionRunnable(DiscSession session, Handler handler, byte kind) {
    }

    @Override
    public void run() {
    }
}
