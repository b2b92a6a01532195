/*
 * Posts a new ConfigEvent on the default EventBus for subscribers; no instances can be made.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

// Tells the screens that show the history (home) to reload it.
public final class RefreshHelper {

    private RefreshHelper() {
    }

    public static void refresh() {
        EventBus.getDefault().post(ConfigEvent.create());
    }
}
