/*
 * Static helpers for the screen, time text and keyboard that read from a Context or View at the
 * moment of the call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

// The device's screen (a landscape screen, a TV, gets the TV forms of the player's panels) and time text.
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean isLandscape(Context context) {
        // A square or undefined orientation counts as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // A time in seconds as m:ss, or h:mm:ss from an hour on.
    public static String formatTime(long seconds) {
        // For example, 3725 s gives h 1, m 2, s 5 and prints 1:02:05, while 125 s prints 2:05;
        // negative input yields negative parts.
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        // Locale.US keeps ASCII digits whatever the device language is.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    // Hides the soft keyboard that the view's window shows.
    public static void hideKeyboard(android.view.View view) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, hence the check; the 0 flag puts no condition on
        // hiding the keyboard.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
