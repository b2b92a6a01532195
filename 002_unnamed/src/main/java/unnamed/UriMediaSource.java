/*
 * Builds a media source in two stages. When prepared, it runs a load against the item's URI whose
 * result is a string, used as the mime type. Once that load completes, mediaSourceFactory builds
 * innerSource from the possibly updated item, and that source is prepared as a child. Period
 * creation, period count and track checks are delegated to innerSource. The child's refreshed
 * manifest is stored and published as TimelineInfo, and load start, completion, cancellation and
 * error are reported through eventDispatcher. Release cancels the pending load and clears the
 * loader, the child and the manifest.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class UriMediaSource extends ForwardingOwner implements LoadCallback {

    public final ContentTypeResolverProvider contentTypeResolverProvider;
    public final DiscMedia dataSourceFactory;
    public final SourceFactory mediaSourceFactory;
    /**
     * Volatile because updateMediaItem may replace it while other methods read it.
     */
    public volatile DataSpec2 mediaItem;

    public PlaybackError manifest;
    public ConfigItemBinding loader;
    /**
     * Null until the mime-type load completes and again after release.
     */
    public volatile Request2 innerSource;

    public final TaskManager eventDispatcher = createEventDispatcher(null);

    public UriMediaSource(DataSpec2 mediaItem, SourceFactory mediaSourceFactory, DiscMedia dataSourceFactory, ContentTypeResolverProvider contentTypeResolverProvider) {
        this.contentTypeResolverProvider = contentTypeResolverProvider;
        this.mediaItem = mediaItem;
        this.mediaSourceFactory = mediaSourceFactory;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public final DataSpec2 getMediaItem() {
        return mediaItem;
    }

    @Override
    public final void prepareSourceInternal(TransferWatcher transferListener) {
        super.prepareSourceInternal(transferListener);

        // A new data source is made on each prepare, and the transfer listener is attached only
        // when one is given.
        StreamSource dataSource = dataSourceFactory.factory.create();
        if (transferListener != null) {
            ((BaseStreamSource) dataSource).addListener(transferListener);
        }

        Object empty = CollectBinding.EMPTY;
        MediaItemHolder localConfig = this.mediaItem.localConfig;
        // Dereferences localConfig, so an item without a local configuration fails here with a
        // NullPointerException.
        localConfig.getClass();
        Uri requestUri = localConfig.uri;

        KindHandler parser = new KindHandler((byte) 28);
        Map emptyMap = Collections.EMPTY_MAP;

        Ensure.notNull(requestUri, "The uri must be set.");

        LoadSpec loadSpec = new LoadSpec(requestUri, 0L, 1, null, emptyMap, 0L, -1L, null, 1);

        LoadRequest loadable = new LoadRequest(new CollectBinding(dataSource, loadSpec, parser));

        ContentTypeResolverProvider provider = this.contentTypeResolverProvider;
        ConfigItemBinding configBinding;
        // Without a provider the loader is built from a name alone; otherwise it is built with the
        // provider's resolver.
        if (provider == null) {
            configBinding = new ConfigItemBinding("ContentTypeResolver");
        } else {
            configBinding = new ConfigItemBinding((byte) 2, (ContentTypeResolver) provider.get());
        }
        // Kept so that release can cancel the load and disable can release the loader.
        this.loader = configBinding;

        // This object is passed as the load callback, so the onLoad methods below drive the second
        // stage; the returned time goes into the started event.
        long elapsedMs = configBinding.start(loadable, this, 0);

        TaskManager dispatcher = eventDispatcher;
        long startTime = loadable.startTime;
        LoadSpec dataSpec = loadable.dataSpec;
        LoadInfoBuilder loadInfoBuilder = new LoadInfoBuilder(startTime, dataSpec, elapsedMs);
        dispatcher.onLoadStarted(new LoadEvent(loadInfoBuilder), 4, 0);
    }

    @Override
    public final void releaseSourceInternal() {
        ConfigItemBinding binding = this.loader;
        if (binding != null) {
            binding.cancel(null);
        }
        // The loader is cancelled before the fields are cleared, and the superclass runs last.
        this.loader = null;
        innerSource = null;
        manifest = null;
        super.releaseSourceInternal();
    }

    @Override
    public final void disableSourceInternal() {
        ConfigItemBinding binding = this.loader;
        if (binding != null) {
            binding.release();
        }
        super.disableSourceInternal();
    }

    @Override
    public final SourcePeriod createPeriod(PeriodId periodId, MediaAllocator allocator, long positionUs) {
        Request2 request2 = this.innerSource;
        // Requires that the mime-type load has completed; before that, innerSource is null and
        // this throws a NullPointerException.
        request2.getClass();
        return request2.createPeriod(periodId, allocator, positionUs);
    }

    @Override
    public final void releasePeriod(SourcePeriod period) {
        Request2 request2 = this.innerSource;
        request2.getClass();
        request2.releasePeriod(period);
    }

    @Override
    public final boolean isSameMediaItem(DataSpec2 request) {
        DataSpec2 current = mediaItem;
        // Copies the current tag onto the request, so two items that differ only in tag count as
        // the same.
        DataSpecBuilder builder = request.toBuilder();
        builder.tag = current.tag;
        return builder.build().equals(current);
    }

    @Override
    public final boolean isLoadable(SubtitleTrack track) {
        Request2 source = innerSource;
        // False while the child source does not exist yet.
        return source != null && source.isLoadable(track);
    }

    @Override
    public final boolean canPlay(SubtitleTrack track, boolean flag, MenuItemClickListener listener) {
        Request2 source = innerSource;
        return source != null && source.canPlay(track, flag, listener);
    }

    @Override
    public final void onSourceInfoRefreshed(Object id, Request2 source, PlaybackError manifest) {
        Void unused = (Void) id;
        this.manifest = manifest;
        DataSpec2 mediaItem = this.mediaItem;
        updateMediaItemInfo(new TimelineInfo(manifest, mediaItem));
    }

    @Override
    public final int getPeriodCount() {
        Request2 source = this.innerSource;
        if (source == null) {
            // Reports one period before the child exists.
            return 1;
        }
        return source.getPeriodCount();
    }

    @Override
    public final void updateMediaItem(DataSpec2 mediaItem) {
        this.mediaItem = mediaItem;
        PlaybackError manifest = this.manifest;
        // The timeline is republished only once a manifest has been received from the child.
        if (manifest != null) {
            DataSpec2 mediaItem2 = this.mediaItem;
            updateMediaItemInfo(new TimelineInfo(manifest, mediaItem2));
        }
    }

    @Override
    public final void onLoadCanceled(LoadTask task, long elapsedMs, long durationMs, boolean released) {
        LoadRequest loadable = (LoadRequest) task;
        eventDispatcher.onLoadCanceled(createLoadEventInfo(loadable, elapsedMs, durationMs), 4);
    }

    @Override
    public final void onLoadCompleted(LoadTask task, long elapsedMs, long durationMs) {
        LoadRequest loadable = (LoadRequest) task;
        eventDispatcher.onLoadCompleted(createLoadEventInfo(loadable, elapsedMs, durationMs), 4);

        String mimeType = (String) loadable.result;
        // The load result must be a non-null string. An empty result keeps the item unchanged; a
        // non-empty one is set as the mime type on a rebuilt copy of the item.
        mimeType.getClass();
        boolean empty = mimeType.isEmpty();

        DataSpec2 mediaItem = this.mediaItem;
        if (!empty) {
            DataSpecBuilder builder = mediaItem.toBuilder();
            builder.mimeType = mimeType;
            mediaItem = builder.build();
        }

        this.innerSource = mediaSourceFactory.create(mediaItem);
        // Prepared with a null id, which onSourceInfoRefreshed casts back to Void.
        prepareChildSource(null, this.innerSource);
    }

    @Override
    public final RetryDecision onLoadError(LoadTask task, long elapsedMs, long durationMs, IOException error, int errorCount) {
        LoadRequest loadable = (LoadRequest) task;
        LoadEvent loadEventInfo = createLoadEventInfo(loadable, elapsedMs, durationMs);
        eventDispatcher.onLoadError(loadEventInfo, 4, error, true);
        // Every error, whatever its count, gets ConfigItemBinding.DEFAULT_ACTION after it is
        // reported.
        return ConfigItemBinding.DEFAULT_ACTION;
    }

    /**
     * Starts from the request's start time and data spec, then copies the data source, the headers
     * and the length from the load info and sets the given duration; the length goes into the
     * builder's bitrate field.
     */
    public static LoadEvent createLoadEventInfo(LoadRequest loadable, long elapsedMs, long durationMs) {
        LoadInfoBuilder builder = new LoadInfoBuilder(loadable.startTime, loadable.dataSpec, elapsedMs);
        LoadInfo info = loadable.info;
        builder.dataSource = info.dataSource;
        builder.headers = info.headers;
        builder.duration = durationMs;
        builder.bitrate = info.length;
        return new LoadEvent(builder);
    }
}
