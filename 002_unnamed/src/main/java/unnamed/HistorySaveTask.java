/*
 * Saves a History when run and, if refresh is set, then calls RefreshHelper.refresh. Modes 0, 1
 * and 2 all save the history as given. Any other mode saves the object returned by merge()
 * instead.
 */
package unnamed;

import com.tornerix.android.tv.bean.History;

public final class HistorySaveTask implements Runnable {
  public final History history;
  public final boolean refresh;
  public final byte mode;

  public HistorySaveTask(History history, boolean refresh, byte mode) {
    this.mode = mode;
    this.history = history;
    this.refresh = refresh;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        history.save();
        if (refresh) RefreshHelper.refresh();
        break;
      case 1:
        history.save();
        if (refresh) RefreshHelper.refresh();
        break;
      case 2:
        history.save();
        if (refresh) RefreshHelper.refresh();
        break;
      default:
        history.merge().save();
        if (refresh) RefreshHelper.refresh();
        break;
    }
  }
}
