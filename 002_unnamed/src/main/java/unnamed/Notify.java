/*
 * Keeps one static Toast shared by every caller; each change to it runs through App.post, so the
 * cancel-then-replace steps run one at a time in posting order.
 */
package unnamed;

import android.widget.Toast;

import com.tornerix.android.tv.App;

// Short messages for the user as toasts, shown on the main thread; a new one replaces the last.
public final class Notify {

    private static Toast toast;

    private Notify() {
    }

    /**
     * Resolves the string id first, then shows it like any other text.
     */
    public static void show(int resId) {
        show(ResourceUtil.getString(resId));
    }

    public static void show(String text) {
        App.post(() -> {
            if (toast != null) toast.cancel();
            toast = Toast.makeText(App.instance, text, Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void dismiss() {
        App.post(() -> {
            if (toast != null) toast.cancel();
            toast = null;
        });
    }

    // The message of the resource followed by the error's own message.
    public static String errorText(int resId, Throwable error) {
        // Falls back to toString when the message is null, so an exception with no message still
        // shows its class name instead of the word null.
        String detail = error.getMessage() == null ? error.toString() : error.getMessage();
        return ResourceUtil.getString(resId) + ": " + detail;
    }
}
