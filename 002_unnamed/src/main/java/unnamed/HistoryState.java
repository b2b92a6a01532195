/*
 * One mutable flag shared by every history card and its handlers; cards read editing when they are
 * bound and when they are clicked.
 */
package unnamed;

import com.tornerix.android.tv.ui.activity.HomeActivity;

// The home screen's history row state: in edit mode a second long click clears the row.
public final class HistoryState {

    public final HomeActivity activity;

    public boolean editing;

    public HistoryState(HomeActivity activity) {
        this.activity = activity;
    }
}
