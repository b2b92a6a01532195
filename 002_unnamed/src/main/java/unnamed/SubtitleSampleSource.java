/*
 * Media source for a single side-loaded subtitle file. The constructor builds everything up front:
 * a media item keyed by the subtitle URI, a track format from the track's fields, a data request
 * for that URI and a fixed single-period timeline. prepareSource stores the transfer listener and
 * publishes the timeline at once. createPeriod then builds a new SubtitlePeriod with that
 * listener, so prepareSource must run first.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public final class SubtitleSampleSource extends Request2 {

    public final DataRequest dataSpec;
    public final DataSourceProvider dataSourceFactory;
    public final TrackFormat format;
    public final StaticTimeline singlePeriodTimeline;
    public final SortItem timeline;
    public TransferObserver transferListener;
    public final DrmManager drmSessionManager;

    public SubtitleSampleSource(SubtitleTrack subtitleTrack, DataSourceProvider dataSourceFactory, DrmManager drmSessionManager) {
        this.dataSourceFactory = dataSourceFactory;
        this.drmSessionManager = drmSessionManager;
        MediaItemBuilder mediaItem = new MediaItemBuilder();

        // The media item carries an empty URI; the subtitle's URI string serves only as its id.
        mediaItem.uri = Uri.EMPTY;
        String uriToString = subtitleTrack.uri.toString();
        mediaItem.mediaId = uriToString;

        mediaItem.subtitleConfigurations = ListFactory.copyOf(ListFactory.of(subtitleTrack));
        mediaItem.tag = null;
        timeline = mediaItem.build();

        FormatBuilder formatBuilder = new FormatBuilder();
        // A missing MIME type defaults to text/x-unknown before it is normalized.
        formatBuilder.sampleMimeType = MimeUtils.normalize((String) CommonUtils.orDefault(subtitleTrack.mimeType, "text/x-unknown"));
        formatBuilder.label = subtitleTrack.label;
        formatBuilder.selectionFlags = subtitleTrack.selectionFlags;
        formatBuilder.roleFlags = subtitleTrack.roleFlags;
        formatBuilder.id = subtitleTrack.id;
        String lang = subtitleTrack.language;
        lang = lang == null ? null : lang;
        formatBuilder.language = lang;
        format = new TrackFormat(formatBuilder);

        Map<String, String> httpRequestHeaders = Collections.emptyMap();
        Uri uri = subtitleTrack.uri;
        CommonUtils.checkNotNull(uri, "The uri must be set.");
        dataSpec = new DataRequest(uri, 0L, 1, null, httpRequestHeaders, 0L, -1L, null, 1);

        singlePeriodTimeline = new StaticTimeline(-9223372036854775807L, true, false, timeline);
    }

    @Override
    public void prepareSource(TransferObserver listener) {
        // Nothing is loaded here; the timeline is already built, so it is reported right away.
        transferListener = listener;
        refreshSourceInfo(singlePeriodTimeline);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() {}

    @Override
    public PlaybackPeriod createPeriod(PeriodId id, BufferAllocator allocator, long startPositionUs) {
        return new SubtitlePeriod(dataSpec, dataSourceFactory,
                transferListener, format, drmSessionManager, createEventDispatcher(id), null);
    }

    /**
     * Periods passed here must be SubtitlePeriod instances from createPeriod, or the cast fails.
     */
    @Override
    public void releasePeriod(PlaybackPeriod mediaPeriod) {
        ((SubtitlePeriod) mediaPeriod).loader.release(null);
    }

    @Override
    public void releaseSourceInternal() {}

    @Override
    public SortItem getTimeline() {
        return timeline;
    }
}
