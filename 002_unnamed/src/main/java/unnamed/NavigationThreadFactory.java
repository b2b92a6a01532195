/*
 * Each thread it makes runs the given Runnable, is named IsoNavigation and is a daemon, so it does
 * not keep the JVM alive; the kind argument is not kept.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the one thread a disc navigation session runs its native work on. */
public final class NavigationThreadFactory implements ThreadFactory {

    public NavigationThreadFactory(byte kind) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "IsoNavigation");
        thread.setDaemon(true);
        return thread;
    }
}
