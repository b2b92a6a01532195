/*
 * Accepts any model and canonicalizes its Url through the loader's cache. It then returns an xklo
 * with a UrlFetcher that uses the configured timeout, which defaults to 2500.
 */
package unnamed;

import java.util.ArrayDeque;

public final class TimeoutUrlLoader implements xr3f {

    public final DeathCallback loader;
    public final boolean enableCache;
    public static final x23k timeoutOption =
            x23k.xb2v(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public TimeoutUrlLoader(DeathCallback loader, boolean enableCache) {
        this.loader = loader;
        this.enableCache = enableCache;
    }

    @Override
    public final boolean xb2v(Object model) {
        // Accepts every model, but xfcm casts it to Url, so other types throw ClassCastException.
        return true;
    }

    @Override
    public final xklo xfcm(Object model, int width, int height, xd12 options) {
        Url url = (Url) model;
        KeyValueCache cache = (UrlCache) loader.cache;
        CacheKey key = CacheKey.of(url);
        Object cached = cache.lookup(key);
        ArrayDeque pool = CacheKey.pool;
        // Hand the lookup key back to the shared pool.
        synchronized (pool) {
            // The key goes back to the pool right after lookup, so the store uses a fresh key.
            pool.offer(key);
        }
        Url hit = (Url) cached;
        if (hit == null) {
            cache.store(CacheKey.of(url), url);
        } else {
            url = hit;
        }

        // Unboxing throws NullPointerException if the option yields null.
        int timeout = (Integer) options.x1dg(timeoutOption);
        return new xklo(url, new UrlFetcher(url, timeout, enableCache));
    }
}
