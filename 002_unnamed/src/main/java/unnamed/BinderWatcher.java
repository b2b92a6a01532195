/*
 * Watches a client's binder. When the binder dies, a DeathTask is posted to the host's handler, so
 * the death is handled on that handler's thread and not on the binder thread that calls
 * binderDied.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

public final class BinderWatcher implements IBinder.DeathRecipient {

    public final MediaBrowserState host;
    public final HashMap entries;
    public final String tag;
    public final int uid;
    public final int pid;
    /**
     * Built from the same tag, uid and pid that the watcher stores, so it identifies the same
     * client.
     */
    public final ClientKey key;
    public final DeathCallback callback;

    public BinderWatcher(
            MediaBrowserState host,
            String tag,
            int uid,
            int pid,
            DeathCallback callback
    ) {
        this.host = host;
        this.entries = new HashMap();
        this.tag = tag;
        this.uid = uid;
        this.pid = pid;
        this.key = new ClientKey(tag, uid, pid);
        this.callback = callback;
    }

    @Override
    public final void binderDied() {
        host.handler.post(new DeathTask((byte) 15, this));
    }
}
