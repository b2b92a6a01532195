/*
 * Keeps one preload task for a media item and rebuilds it only when the request headers or auth
 * context change. preload checks the preload setting and the item's uri, reuses or recreates the
 * task with an HTTP source factory carrying those headers, then resets the task with a fresh
 * configuration from the preload settings. For http or https uris it also wires a cached segment
 * loader onto the player and schedules it. release cancels the task, stops its handler thread and
 * clears the remembered headers and context; preload calls it when preloading is off.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tornerix.android.tv.App;
import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Auth;
import com.github.ralmelia.utils.Prefers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

/** Preloads the current media item ahead of playback when the preload setting is on. */
public final class PlayerPreloader {

    /**
     * Handed to each new task as its listener, and from there to the cache source factory.
     */
    public final TaskManager listener;

    /**
     * Current task; null until preload builds one and again after release.
     */
    public PreloadTask task;
    /**
     * Headers and auth context the current task was built with, compared on each preload call to
     * decide whether the task can be reused.
     */
    public Map headers;
    public Auth.Context authContext;

    public PlayerPreloader(TaskManager listener) {
        this.listener = listener;
    }

    /**
     * With no task it returns at once; the released flag keeps an already released task from being
     * cancelled or its thread quit a second time.
     */
    public final void release() {
        PreloadTask task = this.task;
        if (task == null) return;

        if (!task.released) {
            task.cancel();
            HandlerThread handlerThread = task.handlerThread;
            if (handlerThread != null) {
                // quitSafely lets messages already due be handled before the looper stops.
                handlerThread.quitSafely();
            }
            task.released = true;
        }
        this.task = null;
        this.headers = null;
        this.authContext = null;
    }

    public final void preload(MetricsConsumer player, DataSpec2 item) {
        // Preloading goes ahead only when the setting is on and the item's uri string is not
        // empty; otherwise the existing task is released.
        if (Prefers.getBoolean("preload") && !Checks.isEmpty(item.localConfig.uri.toString())) {
            Map headers = MediaItemExtras.getHeaders(item);
            Auth.Context context = MediaItemExtras.getAuthContext(item);
            // Headers are compared by value but the auth context by identity, so a new yet equal
            // context object still rebuilds the task.
            if (task == null || !Objects.equals(headers, this.headers) || context != authContext) {
                release();
                MediaCache cache = CacheProvider.getCache();
                Call.Factory factory = OkHttp.player(context);
                HttpSourceFactory httpFactory = new HttpSourceFactory(factory);
                // A null header map is treated as empty.
                Map properties = headers == null ? Collections.EMPTY_MAP : headers;
                RequestProperties requestProperties = httpFactory.requestProperties;
                // The request properties are replaced under their own lock, and the snapshot field
                // is cleared together with the map contents.
                synchronized (requestProperties) {
                    requestProperties.snapshot = null;
                    ((HashMap) requestProperties.properties).clear();
                    ((HashMap) requestProperties.properties).putAll(properties);
                }
                UpstreamSourceFactory upstreamFactory = new UpstreamSourceFactory(App.instance, httpFactory);
                ExtractorSettings extractorSettings = new ExtractorSettings(null, null, null, null, 0);
                TaskParams params = new TaskParams(cache, upstreamFactory, extractorSettings);
                params.listener = listener;
                task = new PreloadTask(params);
                this.headers = headers;
                this.authContext = context;
            }
            PreloadTask preloader = task;
            PreloadConfig defaults = PreloadConfig.DEFAULT;
            PreloadConfigBuilder builder = new PreloadConfigBuilder();
            // The time setting is in seconds, so 30 becomes 30000 ms; a non-positive value fails
            // the argument check.
            long durationMs = PreloadSettings.getTime() * 1000L;
            Checks.checkArgument(durationMs > 0L);
            builder.durationMs = durationMs;
            int threads = PreloadSettings.getThreads();
            Checks.checkArgument(threads > 0);
            builder.threadCount = threads;
            PreloadConfig preloadConfig = new PreloadConfig(builder);
            // The task must not have been released; it is then cancelled and given the new player,
            // item and config before any loading is set up.
            Checks.checkState(!preloader.released);
            preloader.cancel();
            preloader.player = player;
            preloader.item = item;
            preloader.config = preloadConfig;
            preloader.startPositionMs = -9223372036854775807L;
            boolean enabled = preloadConfig.enabled;
            int threadCount = preloadConfig.threadCount;
            // Loading is set up only when the config is enabled and the item has local config;
            // otherwise nothing more happens after the cancel above.
            if (enabled) {
                LocalConfig localConfig = item.localConfig;
                if (localConfig != null) {
                    String scheme = localConfig.uri.getScheme();
                    // Only http and https sources are preloaded
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        // The task is registered as a player listener and gets a handler on the
                        // player's application looper.
                        player.listeners.add(preloader);
                        Looper applicationLooper = player.applicationLooper;
                        preloader.handler = new Handler(applicationLooper, null);
                        // A fixed pool of threadCount threads from the settings feeds the segment
                        // downloader.
                        ExecutorService service = preloader.executor = Executors.newFixedThreadPool(threadCount, new TaskThreadFactory((byte) 0));
                        MediaCache cache = preloader.cache;
                        UpstreamSourceFactory upstreamFactory = preloader.upstreamFactory;
                        ExtractorSettings extractorSettings = preloader.extractorSettings;
                        Looper looper = preloader.looper;
                        LoadPolicy defaultPolicy = LoadPolicy.DEFAULT;
                        LoadPolicy policy = preloader.policy;
                        TaskManager taskListener = preloader.listener;
                        Checks.checkArgument(threadCount > 0);
                        LoaderCallback callback = new LoaderCallback(preloader);
                        // Combines the shared cache with the upstream HTTP factory and reports to
                        // the task listener.
                        CacheSourceFactory cacheFactory = new CacheSourceFactory();
                        cacheFactory.upstreamFactory = upstreamFactory;
                        cacheFactory.cache = cache;
                        cacheFactory.listener = taskListener;
                        MediaSourceParts parts = new MediaSourceParts((byte) 17);
                        int mode = SourceDefaults.MODE;
                        parts.extra = null;
                        parts.sourceFactory = cacheFactory;
                        parts.extractorSettings = extractorSettings;
                        parts.policy = policy;
                        SegmentDownloader downloader = new SegmentDownloader(cacheFactory, service, threadCount);
                        // The segment preloader reports back through LoaderCallback on the task's
                        // looper; schedule(0L) is then called to start the work.
                        preloader.loader = new SegmentPreloader(item, parts, downloader, looper, callback);
                        preloader.schedule(0L);
                    }
                }
            }
        } else {
            // A disabled setting or an empty uri drops the task along with the remembered headers
            // and context.
            release();
        }
    }
}
