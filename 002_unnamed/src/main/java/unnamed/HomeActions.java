/*
 * A static helper holding one fixed sequence of steps for a handed-over live list.
 */
package unnamed;

import android.content.Intent;

import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;

// What the home screen does once a list another app handed over has become the live config (DispatchRunnable2 13).
public final class HomeActions {

    private HomeActions() {
    }

    // The live screen opens on the list; a start that forwards a result then closes.
    public static void handleIntent(HomeActivity activity, Intent intent) {
        // The live screen is started while the home activity is still running, before
        // finishIfForwardResult may close it.
        LiveActivity.start(activity);
        PlayerIntents.finishIfForwardResult(activity, intent);
    }
}
