/*
 * Runs one keep sync as a task. It first clears all stored keeps when deleteFirst is set. It then
 * passes the local and remote lists to Keep.sync and triggers a refresh. Messages sent to the task
 * are shown with Notify.
 */
package unnamed;

import com.tornerix.android.tv.bean.Keep;

import java.util.List;

public final class KeepSyncTask extends TaskCallback {

    public final boolean deleteFirst;
    public final List localKeeps;
    public final List remoteKeeps;

    public KeepSyncTask(boolean deleteFirst, List localKeeps, List remoteKeeps) {
        super((byte) 16);
        this.deleteFirst = deleteFirst;
        this.localKeeps = localKeeps;
        this.remoteKeeps = remoteKeeps;
    }

    @Override
    public void onRun() {
        // Clearing comes before the sync, so Keep.sync runs against an empty store.
        if (deleteFirst) {
            Keep.deleteAll();
        }
        Keep.sync(localKeeps, remoteKeeps);
        RefreshHelper.refresh();
    }

    @Override
    public void onMessage(String message) {
        Notify.show(message);
    }
}
