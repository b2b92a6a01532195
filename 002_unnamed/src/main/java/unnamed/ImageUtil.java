/*
 * Static picture helpers built on Glide: one loads through an activity, the other through the view
 * itself.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

// Pictures: loads a picture's URL into the view with Glide; no URL leaves the view empty.
public final class ImageUtil {

    private ImageUtil() {
    }

    // The address to load a picture from ("" for none).
    public static String resolveUrl(String url) {
        // A null url becomes an empty string, and surrounding spaces are trimmed.
        return url == null ? "" : url.trim();
    }

    public static void load(Activity activity, String url, ImageView view) {
        // Glide refuses to start a load for a destroyed activity, so that case returns early.
        if (view == null || activity.isDestroyed()) return;
        if (TextUtils.isEmpty(url)) view.setImageDrawable(null);
        else Glide.with(activity).load(resolveUrl(url)).into(view);
    }

    public static void load(ImageView view, String name, String url, boolean crop) {
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any pending load on the view, so a reused view does not later show
            // an older picture.
            Glide.with(view).clear(view);
            return;
        }
        if (crop) Glide.with(view).load(url).centerCrop().into(view);
        else Glide.with(view).load(url).into(view);
    }
}
