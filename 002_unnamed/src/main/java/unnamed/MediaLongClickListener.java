/*
 * A long-press handler whose kind picks which settings singleton supplies the config to reload.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.ui.activity.MediaConfigActivity;

// Long presses in MediaConfigActivity reload the current config: 0 VOD, 1 and 2 wallpaper.
public final class MediaLongClickListener implements View.OnLongClickListener {
    public final MediaConfigActivity activity;
    public final int kind;

    public MediaLongClickListener(MediaConfigActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // Only kind 0 reads Settings; every other kind, including 1 and 2, reads WallSettings.
        activity.loadConfig(kind == 0 ? Settings.instance.getCurrent() : WallSettings.instance.getCurrent());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
