/*
 * One click listener class serves several rows of MediaConfigActivity, and its kind chooses the
 * action taken in onClick.
 */
package unnamed;

import android.view.View;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.ui.activity.MediaConfigActivity;

import org.greenrobot.eventbus.EventBus;

// MediaConfigActivity's rows: 0 VOD config, 1 built-in wallpaper, 2 VOD history, 3 wallpaper config, 4 reload wallpaper.
public final class MediaClickListener implements View.OnClickListener {
    public final MediaConfigActivity activity;
    public final int kind;

    public MediaClickListener(MediaConfigActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The same dialog serves the VOD row and the wallpaper row; only its second
                // argument differs, 0 here and 2 for kind 3.
                ConfigDialog.show(activity, 0);
                break;
            case 1:
                // Both preferences are written before the WALL event is posted, so any handler of
                // the event reads the new choice.
                Prefers.put("wall", 1);
                Prefers.put("wall_type", 0);
                EventBus.getDefault().post(new ConfigEvent(ConfigEventType.WALL));
                break;
            case 2:
                // The activity is passed as both the host and the listener of the history picker.
                Pickers.history(activity, 0, activity);
                break;
            case 3:
                ConfigDialog.show(activity, 2);
                break;
            // Every kind other than 0 to 3 lands here, so kind 4 and any unlisted value reload the
            // current wallpaper config.
            default:
                activity.loadConfig(WallSettings.instance.getCurrent());
                break;
        }
    }
}
