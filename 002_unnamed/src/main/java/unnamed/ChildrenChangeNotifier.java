/*
 * Tracks pending browse-item requests for one ClientKey. It removes matching requests under a lock
 * and posts them as one OpcodeTask, and it forwards children-changed notices as a ServiceTask on
 * the service host's handler.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Objects;

public final class ChildrenChangeNotifier implements ChangeNotifier {
    public final Object lock;
    /**
     * Read and changed only while holding lock.
     */
    public final ArrayList pendingCallbacks;
    public final ClientKey key;
    public final MediaBrowserState subscriptionManager;

    public ChildrenChangeNotifier(MediaBrowserState mediaBrowserState, ClientKey clientKey) {
        this.subscriptionManager = mediaBrowserState;
        this.lock = new Object();
        this.pendingCallbacks = new ArrayList();
        this.key = clientKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChildrenChangeNotifier)) {
            return false;
        }
        // Only the key is compared, so two notifiers for the same ClientKey are equal even with
        // different pending lists, and hashCode matches this.
        return this.key.equals(((ChildrenChangeNotifier) obj).key);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.key);
    }

    @Override
    public final void removePendingCallbacks(int i, int i2, ExtrasBundle extrasBundle, String str) {
        ArrayList arrayList = new ArrayList();
        synchronized (this.lock) {
            // Walks backward so that removing at index size never shifts an element still to be
            // visited.
            for (int size = this.pendingCallbacks.size() - 1; size >= 0; size--) {
                BrowseItemRequest browseItemRequest = (BrowseItemRequest) this.pendingCallbacks.get(size);
                // The int arguments and extrasBundle are ignored. A null str matches nothing,
                // since equals(null) returns false.
                if (this.key.equals(browseItemRequest.key) && browseItemRequest.parentId.equals(str)) {
                    arrayList.add(browseItemRequest);
                    this.pendingCallbacks.remove(size);
                }
            }
            if (arrayList.isEmpty()) {
                return;
            }
        }
        // Posted after leaving the lock, and only when at least one request was removed. The
        // matches are in reverse list order.
        this.subscriptionManager.post(new OpcodeTask(this, arrayList, (byte) 11));
    }

    @Override
    public final void notifyChildrenChanged(int i, int i2, ExtrasBundle extrasBundle, String str) {
        Bundle bundle;
        Bundle options;
        if (extrasBundle != null) {
            bundle = extrasBundle.bundle;
        } else {
            bundle = null;
        }
        // A missing extrasBundle, or a null bundle inside it, becomes Bundle.EMPTY.
        if (bundle == null) {
            options = Bundle.EMPTY;
        } else {
            options = bundle;
        }
        if (str != null) {
            if (options != null) {
                ServiceImpl serviceImpl = this.subscriptionManager.service;
                serviceImpl.getClass();
                serviceImpl.host.handler.post(new ServiceTask(serviceImpl, this.key, str, options, (byte) 1));
                return;
            }
            ErrorReporter2.report("options cannot be null in notifyChildrenChanged");
            return;
        }
        // A null parentId is reported through ErrorReporter2, and no task is posted.
        ErrorReporter2.report("parentId cannot be null in notifyChildrenChanged");
    }
}
