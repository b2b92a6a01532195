/*
 * A background task that may first delete one history entry by id, then syncs the given items and
 * triggers a refresh; its messages appear as notices. All inputs are fixed at construction, so
 * running it again repeats the same work.
 */
package unnamed;

import com.tornerix.android.tv.bean.History;

import java.util.List;

public final class HistorySyncTask extends TaskCallback {
  public final boolean deleteFirst;
  public final int historyId;
  public final List items;

  @Override
  public final void onMessage(String s) {
    Notify.show(s);
  }

  @Override
  public final void onRun() {
    // The entry for historyId is deleted before syncing, so items are synced into a state without
    // it.
    if (this.deleteFirst) {
      History.delete(this.historyId);
    }
    History.sync(this.items);
    // Posted only after the sync, so receivers see the updated history.
    RefreshHelper.refresh();
  }

  public HistorySyncTask(boolean deleteFirst, final int historyId, final List items) {
    super(7);
    this.deleteFirst = deleteFirst;
    this.historyId = historyId;
    this.items = items;
  }
}
