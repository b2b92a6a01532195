package unnamed;

import java.util.Locale;

public final class DeviceUtil {

    // A time in seconds as m:ss, or h:mm:ss from an hour on.
    public static String formatTime(long seconds) {
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
