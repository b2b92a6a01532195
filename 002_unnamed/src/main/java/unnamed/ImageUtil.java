package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

// Covers: loads the picture's URL into the view with Glide; no URL leaves the view empty.
public final class ImageUtil {

    public static void load(ImageView view, String name, String url, boolean crop) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view);
            return;
        }
        if (crop) Glide.with(view).load(url).centerCrop().into(view);
        else Glide.with(view).load(url).into(view);
    }
}
