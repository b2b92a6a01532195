package unnamed;

import android.content.Context;

/**
 * Factory that creates an {@link ImageRequestBuilder} for a Glide instance.
 */
public interface ImageLoaderFactory {

    /**
     * Gets the Glide instance, request, target and context together.
     */
    ImageRequestBuilder create(
            com.bumptech.glide.Glide glide, ImageRequest request, ImageTarget imageTarget, Context context);
}
