/*
 * Reads the AI-subtitle switch from preferences and turns a boolean into the on or off text.
 */
package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.github.ralmelia.utils.Prefers;

// The settings screens' switch texts.
public final class FeatureFlags {

    // AI subtitles (pref ai_subtitle_enabled): the player's audio then runs through the subtitle tap.
    public static boolean isSubtitlesEnabled() {
        return Prefers.getBoolean("ai_subtitle_enabled");
    }

    // The same preference, as the AI-subtitle settings and pipeline read it.
    public static boolean isEnabled() {
        return Prefers.getBoolean("ai_subtitle_enabled");
    }

    public static String toSwitchText(boolean on) {
        // Strings are looked up through App.instance, so that instance must be set before this is
        // called.
        return App.instance.getString(on ? R.string.setting_on : R.string.setting_off);
    }
}
