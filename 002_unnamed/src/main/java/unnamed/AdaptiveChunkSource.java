/*
 * Supplies media chunks for one stream group of a manifest, building one extractor bundle per
 * track in the adaptive selection. fillNextChunk works out the next segment index from the queue
 * or the playback position, lets the selection update, then builds a chunk request for the
 * selected track's uri. A fatal error is kept in a field: after it is set, no more chunks are
 * made, queue trimming and cancelling stop, and throwErrorIfAny rethrows it. release frees every
 * extractor.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdaptiveChunkSource implements ChunkProvider {
    public final BundledExtractor[] chunkSources;
    public final ChunkDataSource dataSourceFactory;
    public final LoaderErrorSource playlist;
    /**
     * Maps local segment indices to absolute ones. It is added when building a chunk and
     * subtracted from the last queued segment's next index.
     */
    public int chunkOffset;
    /**
     * Once set, fillNextChunk returns without a chunk, preferredQueueSize keeps the queue,
     * shouldCancelChunk returns false, and throwErrorIfAny throws this error.
     */
    public WindowException fatalError;
    public StreamManifest manifest;
    public final int periodIndex;
    public AdaptiveSelection trackSelection;

    public AdaptiveChunkSource(LoaderErrorSource errorSource, StreamManifest streamManifest, int index, AdaptiveSelection selection, ChunkDataSource dataSource, ParserFactory parserFactory, boolean useBasicFlags) {
        this.playlist = errorSource;
        this.manifest = streamManifest;
        this.periodIndex = index;
        this.trackSelection = selection;
        this.dataSourceFactory = dataSource;

        StreamTrackGroup group = streamManifest.streams[index];
        // There is one bundle per selection slot, and slot i uses the group format at
        // indexInGroup(i).
        this.chunkSources = new BundledExtractor[selection.length()];
        for (int i = 0; i < this.chunkSources.length; i++) {
            int selectIndex = selection.indexInGroup(i);
            byte trackType = group.type;
            BoxPayload format = group.formats[selectIndex];
            EncryptionBox[] copiedBoxes = null;
            EncryptionBox[] boxes;
            // Encryption boxes come from the manifest's protection only when the format has DRM
            // data. getClass throws NullPointerException if the protection is missing.
            if (format.drmData != null) {
                ProtectionInfo protection = streamManifest.protection;
                protection.getClass();
                boxes = protection.encryptionBoxes;
            } else {
                boxes = null;
            }
            int trackFlags = trackType == 2 ? 4 : 0;
            TrackBuilder builder = new TrackBuilder();
            builder.id = selectIndex;
            builder.type = trackType;
            builder.timescale = group.timescale;
            // The track's duration and its media duration are both set to the manifest's duration.
            builder.mediaDurationUs = builder.durationUs = streamManifest.durationUs;
            builder.format = format;
            if (boxes != null) {
                // clone gives each track its own array. The copy is shallow, so the box objects
                // are shared.
                copiedBoxes = (EncryptionBox[]) boxes.clone();
            }
            builder.encryptionBoxes = copiedBoxes;
            builder.flags = trackFlags;
            TrackDescription track = builder.build();
            int extractorFlags = !useBasicFlags ? 35 : 3;
            Object defaultFactory = FragmentExtractor.defaultFactory;
            int defaultFlags = Mp4Flags.defaultFlags;
            SharedList emptyList = SharedList.EMPTY;
            FragmentExtractor extractor = new FragmentExtractor(parserFactory, extractorFlags, null, track, emptyList, null);
            this.chunkSources[i] = new BundledExtractor(extractor, trackType, format);
        }
    }

    @Override
    public final void release() {
        for (BundledExtractor bundle : this.chunkSources) {
            bundle.extractor.release();
        }
    }

    @Override
    public final void onChunkLoaded(LoadedChunk chunk) {
    }

    @Override
    public final void throwErrorIfAny() {
        try {
            // The stored fatal error is checked before the playlist's failure. sneakyThrow
            // rethrows checked exceptions unchanged, without wrapping them.
            WindowException error = this.fatalError;
            if (error != null) {
                throw error;
            }
            this.playlist.throwIfFailed();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean onChunkLoadError(LoadedChunk chunk, boolean cancelable, Holder errorInfo, ErrorPolicy policy) {
        // This counts the tracks currently excluded. For example, 3 tracks with 1 excluded give
        // FallbackOptions with 3 and 1 as the last two values.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = this.trackSelection.length();
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            if (this.trackSelection.isExcluded(i2, elapsedRealtime)) {
                i++;
            }
        }
        FallbackOptions options = new FallbackOptions(false, 1, 0, length, i);
        policy.getClass();
        FallbackSelection fallback = ErrorPolicy.selectFallback(options, errorInfo);
        // Short-circuiting means exclude runs only when the load is cancelable and a fallback of
        // type 2 was chosen. The result is whether that exclusion succeeded.
        return cancelable && fallback != null && fallback.type == 2 && this.trackSelection.exclude(this.trackSelection.indexOf(chunk.trackFormat), fallback.durationMs);
    }

    @Override
    public final void fillNextChunk(LoadingState loadingState, long positionUs, List queue, NextChunkHolder holder) {
        int selectIndex;
        long availableUntilUs;
        if (this.fatalError != null) {
            return;
        }
        StreamTrackGroup group = this.manifest.streams[this.periodIndex];
        // An empty group ends the stream for on-demand content. A live manifest just produces no
        // chunk for now.
        if (group.chunkCount == 0) {
            holder.endOfStream = !this.manifest.isLive;
            return;
        }
        if (queue.isEmpty()) {
            selectIndex = ArraySearch.floorIndex(group.chunkStartTimes, positionUs, true);
        } else {
            // The next segment follows the queued one. For example, nextIndex 12 with chunkOffset
            // 10 gives local index 2, while nextIndex 5 with offset 10 gives -5 and sets the fatal
            // error.
            selectIndex = (int) (((MediaSegment) ListAccess.getFromEnd(1, queue)).nextIndex() - this.chunkOffset);
            if (selectIndex < 0) {
                this.fatalError = new WindowException();
                return;
            }
        }
        if (selectIndex >= group.chunkCount) {
            holder.endOfStream = !this.manifest.isLive;
            return;
        }
        long playbackPositionUs = loadingState.positionUs;
        // This is how far loading is ahead of playback. For example, loading at 8 s while playing
        // at 5 s gives 3,000,000 µs.
        long timeAheadUs = positionUs - playbackPositionUs;
        StreamManifest current = this.manifest;
        if (!current.isLive) {
            // On-demand content uses Long.MIN_VALUE + 1, the value media3 uses for C.TIME_UNSET.
            availableUntilUs = -9223372036854775807L;
        } else {
            StreamTrackGroup lastGroup = current.streams[this.periodIndex];
            int lastIndex = lastGroup.chunkCount - 1;
            // For live content, this is the end of the last chunk minus the playback position. For
            // example, a start of 20 s, a duration of 2 s and a position of 15 s give 7,000,000
            // µs.
            availableUntilUs = (lastGroup.chunkStartTimes[lastIndex] + lastGroup.chunkDurationUs(lastIndex)) - playbackPositionUs;
        }
        int length = this.trackSelection.length();
        ChunkCursor[] cursors = new ChunkCursor[length];
        for (int i = 0; i < length; i++) {
            this.trackSelection.indexInGroup(i);
            // Every cursor starts at the same segment index in the same group.
            cursors[i] = new StreamChunkCursor(group, selectIndex);
        }
        this.trackSelection.update(playbackPositionUs, timeAheadUs, availableUntilUs, queue, cursors);
        long chunkStartUs = group.chunkStartTimes[selectIndex];
        long chunkEndUs = chunkStartUs + group.chunkDurationUs(selectIndex);
        // The seek time is passed only for the first chunk after an empty queue. Later chunks get
        // the unset value.
        long seekTimeUs = queue.isEmpty() ? positionUs : -9223372036854775807L;
        int chunkIndex = this.chunkOffset + selectIndex;
        int selectedIndex = this.trackSelection.selectedIndex();
        BundledExtractor bundle = this.chunkSources[selectedIndex];
        // The uri is for the group track of the selected slot, at the chosen segment.
        Uri uri = group.chunkUri(this.trackSelection.indexInGroup(selectedIndex), selectIndex);
        SystemClock.elapsedRealtime();
        BoxPayload format = this.trackSelection.selectedFormat();
        int reason = this.trackSelection.selectionReason();
        Object data = this.trackSelection.selectionData();
        Map map = Collections.EMPTY_MAP;
        Utils.checkNotNull(uri, "The uri must be set.");
        DataRequest request = new DataRequest(uri, 0L, 1, null, map, 0L, -1L, null, 0);
        holder.chunk = new ExtractedChunk(this.dataSourceFactory, request, format, reason, data, chunkStartUs, chunkEndUs, seekTimeUs, -9223372036854775807L, chunkIndex, 1, chunkStartUs, bundle);
    }

    @Override
    public final int preferredQueueSize(long positionUs, List queue) {
        // The queue keeps its size after a fatal error, or when fewer than two tracks leave
        // nothing to switch to.
        if (this.fatalError != null || this.trackSelection.length() < 2) {
            return queue.size();
        }
        return this.trackSelection.queueSize(positionUs, queue);
    }

    @Override
    public final long adjustSeekPosition(long positionUs, SeekTolerance tolerance) {
        StreamTrackGroup group = this.manifest.streams[this.periodIndex];
        int chunkIndex = ArraySearch.floorIndex(group.chunkStartTimes, positionUs, true);
        long chunkStartUs = group.chunkStartTimes[chunkIndex];
        long firstSyncUs = chunkStartUs;
        // The seek can snap to the chunk start or to the next chunk start. If the chunk starts at
        // or after the position, or is the last one, both candidates are the chunk start.
        return tolerance.resolveSeekPositionUs(positionUs, chunkStartUs, (chunkStartUs >= positionUs || chunkIndex >= group.chunkCount - 1) ? firstSyncUs : group.chunkStartTimes[chunkIndex + 1]);
    }

    @Override
    public final boolean shouldCancelChunk(long positionUs, LoadedChunk chunk, List queue) {
        if (this.fatalError != null) {
            return false;
        }
        return this.trackSelection.shouldCancel(positionUs, chunk, queue);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
