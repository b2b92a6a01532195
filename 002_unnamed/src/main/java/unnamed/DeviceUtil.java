package unnamed;

import android.content.Context;
import android.content.res.Configuration;

// The device's screen: a landscape screen (a TV) gets the TV forms of the player's panels.
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
