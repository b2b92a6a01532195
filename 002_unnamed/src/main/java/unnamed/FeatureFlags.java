package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;

// The settings screens' switch texts.
public final class FeatureFlags {

    public static String toSwitchText(boolean on) {
        return App.instance.getString(on ? R.string.setting_on : R.string.setting_off);
    }
}
