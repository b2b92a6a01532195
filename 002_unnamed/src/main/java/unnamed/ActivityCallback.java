/*
 * Receives the callbacks of a config load through TaskCallback, which also takes the kind. On
 * success the screen's descriptions are refreshed before a ConfigEvent is posted to the app.
 */
package unnamed;

import com.tornerix.android.tv.ui.activity.MediaConfigActivity;

import org.greenrobot.eventbus.EventBus;

// MediaConfigActivity's config loads: success shows the new descriptions and tells the app.
public final class ActivityCallback extends TaskCallback {
    public final MediaConfigActivity activity;

    public ActivityCallback(MediaConfigActivity activity, int kind) {
        super(kind);
        this.activity = activity;
    }

    @Override
    public void onRun() {
        activity.refreshDescriptions();
        EventBus.getDefault().post(ConfigEvent.create());
    }

    @Override
    public void onMessage(String msg) {
        // Failure text is shown to the user as given.
        Notify.show(msg);
    }
}
