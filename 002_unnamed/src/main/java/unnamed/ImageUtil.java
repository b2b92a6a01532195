package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

// Pictures of the VOD screen.
public final class ImageUtil {

    private ImageUtil() {
    }

    // The address to load a picture from ("" for none).
    public static String resolveUrl(String url) {
        return url == null ? "" : url.trim();
    }

    public static void load(Activity activity, String url, ImageView view) {
        if (view == null || activity.isDestroyed()) return;
        if (TextUtils.isEmpty(url)) view.setImageDrawable(null);
        else Glide.with(activity).load(resolveUrl(url)).into(view);
    }
}
