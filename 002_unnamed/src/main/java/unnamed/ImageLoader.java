/*
 * Loads bitmaps from a URI or decodes them from bytes off the caller's thread, by submitting a
 * BitmapTask that holds this loader to the executor and returning the resulting future. The
 * context, executor, decode options and byte limit are all taken from the config at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.util.Objects;

public final class ImageLoader implements BitmapSource {
    public static final LazyValue defaultExecutor =
            BaseDialogFragment.memoize(new DefaultSupplier((byte) 2));
    public final UpstreamFactory diskCache;
    public final TaskExecutor executor;
    public final BitmapFactory.Options options;
    public final int maxBytes;

    public ImageLoader(OptionSelection config) {
        this.diskCache = new UpstreamFactory((Context) config.context);
        TaskExecutor configuredExecutor = (TaskExecutor) config.executor;
        // Without a configured executor it falls back to the value from the static
        // defaultExecutor, and requireNonNull makes construction fail if that is null.
        if (configuredExecutor == null) {
            configuredExecutor = (TaskExecutor) defaultExecutor.get();
            Objects.requireNonNull(configuredExecutor);
        }
        this.executor = configuredExecutor;
        this.options = (BitmapFactory.Options) config.options;
        this.maxBytes = config.maxBytes;
    }

    @Override
    public final BitmapFuture loadBitmap(Uri uri) {
        // The trailing byte tells BitmapTask which job it has: 3 for a URI load here, 2 for a byte
        // decode below.
        return ((ListeningTaskExecutor) this.executor).submit(new BitmapTask(this, uri, (byte) 3));
    }

    @Override
    public final BitmapFuture decodeBitmap(byte[] bytes) {
        return ((ListeningTaskExecutor) this.executor).submit(new BitmapTask(this, bytes, (byte) 2));
    }
}
