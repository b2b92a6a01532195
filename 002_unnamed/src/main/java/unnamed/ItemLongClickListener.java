/*
 * Turns a long press on a settings row into a SettingFragment.load call with the current entry of
 * the store that code selects, and reports whether the press was consumed.
 */
package unnamed;

import android.view.View;

// Long presses of the settings rows: 1 reloads the VOD config, 2 the live config, 3 the wallpaper.
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SettingFragment fragment;
    public final byte code;

    public ItemLongClickListener(SettingFragment fragment, byte code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press; the default false leaves the press to the view's
        // own handling.
        switch (code) {
            case 1:
                fragment.load(Settings.instance.getCurrent());
                return true;
            case 2:
                fragment.load(Repository.instance.getCurrent());
                return true;
            case 3:
                fragment.load(WallSettings.instance.getCurrent());
                return true;
            default:
                // 0: the theme colour row, whose dialog is not in this build yet.
                return false;
        }
    }
}
