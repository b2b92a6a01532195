/*
 * Builds a one-shot picker from History.get() and starts the player for the chosen entry.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.List;

// The watch history of the current VOD config, newest first; a pick opens the VOD in the player.
public final class HistoryDialog {

    private HistoryDialog() {
    }

    public static void show(Activity activity) {
        List<History> items = History.get();
        // Labels are built in list order, so the picked index maps straight back to items; each
        // label reads name, a dot, then remarks.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getVodName() + " · " + items.get(i).getVodRemarks();
        new AlertDialog.Builder(activity).setTitle(R.string.player_history).setItems(names, (dialog, which) -> {
            History history = items.get(which);
            // Uses the list captured at show time, so entries that change afterwards do not shift
            // what the index picks.
            VideoActivity.start(activity, history.getSiteKey(), history.getVodId(), history.getVodName(), history.getVodPic());
        }).show();
    }
}
