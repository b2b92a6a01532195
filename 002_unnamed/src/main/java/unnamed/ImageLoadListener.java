/*
 * Image load callback that ignores success. On failure it sets the ImageView to the drawable
 * ImageLoader.load builds from the url and circle flag, and adds the cache key to
 * ImageLoader.cacheKeys.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageLoadListener implements LoadCallback {
    public final ImageView imageView;
    public final String cacheKey;
    public final String url;
    public final boolean circle;

    @Override
    public final void onResourceReady(Object resource) {
    }

    @Override
    public final boolean onLoadFailed(LoadError error) {
        // The fallback drawable is built from the same url and circle setting as the failed load.
        Drawable drawable = ImageLoader.load(this.url, this.circle);
        this.imageView.setImageDrawable(drawable);
        ImageLoader.cacheKeys.add(this.cacheKey);
        return true;
    }

    public ImageLoadListener(ImageView imageView, String url, String cacheKey, boolean circle) {
        this.imageView = imageView;
        this.url = url;
        this.circle = circle;
        this.cacheKey = cacheKey;
    }
}
