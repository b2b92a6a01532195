/*
 * Static helpers over the app's resources and display metrics, read through App.instance or a
 * passed context; many methods are aliases forwarding to one implementation. It also wraps three
 * UI chores: a one-off permission request through the activity's result registry, hiding the soft
 * keyboard, and running a task only while a fragment is added.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tornerix.android.tv.App;

// Strings, arrays, sizes and screen facts from the app's resources.
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return App.instance.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return App.instance.getString(resId, args);
    }

    /**
     * format, formatString and getString with args are the same call; the args fill the string's
     * format placeholders.
     */
    public static String format(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return App.instance.getResources().getStringArray(resId);
    }

    public static String[] getArray(int resId) {
        return getStringArray(resId);
    }

    public static int dpToPx(int dp) {
        return dpToPx(App.instance, dp);
    }

    public static int dpToPx(Context context, int dp) {
        // Pixels are dp times the display density, rounded: 10dp at density 2.0 gives 20, and 3dp
        // at density 1.5 gives 4.5, rounded to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int toPixels(Context context, int dp) {
        return dpToPx(context, dp);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int screenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return screenWidth(App.instance);
    }

    public static int getScreenWidth(Context context) {
        return screenWidth(context);
    }

    public static int screenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return screenHeight(context);
    }

    // The host's window is wider than it is high.
    public static boolean isWide(Activity activity) {
        DisplayMetrics metrics = metrics(activity);
        // A square window is not wide: 1080 by 1080 returns false.
        return metrics.widthPixels > metrics.heightPixels;
    }

    public static boolean isTablet(Context context) {
        // Tablet means a smallest screen width of 600dp or more, so the answer does not change
        // with orientation.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPortrait(Context context) {
        // isPortrait and isLand can both be false when the configuration's orientation is
        // undefined.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // The width in pixels of the text drawn at this size in sp.
    public static int measureText(int sp, String text) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(App.instance)));
        // The float width is rounded up so the text fits: 41.2 pixels becomes 42.
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * Asks for the local network permission on behalf of fragment; callback hears whether it was
     * granted. The one-off launcher unregisters once it has answered.
     */
    public static void requestPermission(FragmentActivity activity, Fragment fragment, ActivityResultCallback<Boolean> callback) {
        // A one-element array lets the callback reach the launcher, which is assigned only after
        // register returns.
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // The registry key is built from the fragment's class name, so requests from the same
        // fragment class share one key.
        launcher[0] = activity.getActivityResultRegistry().register("permission#" + fragment.getClass().getName(),
                new ActivityResultContracts.RequestPermission(), granted -> {
                    // Unregistering before the callback runs frees the registration even if the
                    // callback throws.
                    launcher[0].unregister();
                    callback.onActivityResult(granted);
                });
        launcher[0].launch("android.permission.ACCESS_LOCAL_NETWORK");
    }

    // Hides the soft keyboard that view's window shows.
    public static void hideKeyboard(android.view.View view) {
        android.view.inputmethod.InputMethodManager manager = view.getContext().getSystemService(android.view.inputmethod.InputMethodManager.class);
        // When the input method service is unavailable, the call is skipped.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Runs a task that opens another screen (a picker) while the fragment is added.
    public static void launch(androidx.fragment.app.Fragment fragment, Runnable task) {
        // When the fragment is not added, the task is dropped, not deferred.
        if (fragment.isAdded()) task.run();
    }
}
