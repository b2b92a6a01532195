/*
 * Opens a container over a DataSource2 and produces a track list plus the parsed structure it came
 * from. open tries the SacdTocParser route first, then a DSD reader or UDF reader followed by
 * either a playlist or an index parse, and it fills in exactly one of header, playlist or index.
 * isTrackIndexValid checks against whichever of these is set. The returned object owns upstream
 * and reader, and close releases both.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.extractor.iso.sacd.SacdTocParser;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PlaybackSource implements Closeable {

    public final int trackIndex;
    @Nullable
    public final IsoEntrySource reader;
    @Nullable
    public final ConfigItemBinding playlist;
    @Nullable
    public final UpstreamFactory index;
    @Nullable
    public final TypedHolder header;
    public final PlaybackItem dataSource;
    /**
     * Taken from upstream.blockCache at construction rather than passed in.
     */
    public final BlockCache trackList;
    public final Uri uri;
    public final DataSource2 input;
    public final TrackList tracks;

    public PlaybackSource(
            PlaybackItem dataSpec,
            Uri victimUri,
            DataSource2 upstream,
            TrackList tracks,
            int trackIndex,
            @Nullable IsoEntrySource reader,
            @Nullable ConfigItemBinding playlist,
            @Nullable UpstreamFactory index,
            @Nullable TypedHolder header) {
        this.dataSource = dataSpec;
        this.trackList = upstream.blockCache;
        this.uri = victimUri;
        this.input = upstream;
        this.tracks = tracks;
        this.trackIndex = trackIndex;
        this.reader = reader;
        this.playlist = playlist;
        this.index = index;
        this.header = header;
    }

    /**
     * 打开数据源并探测容器类型（SACD优先）。
     * <p>
     * 命中SACD签名则解析其目录；否则打开条目读取器，按播放列表或索引解析轨道。
     * 取消标志置位时关闭数据源并返回null；解析出错时关闭数据源后抛出异常。
     */
    @Nullable
    public static PlaybackSource open(
            PlaybackItem dataSpec, DataSource2 upstream, Uri victimUri, AtomicBoolean cancelled)
            throws IOException {
        IsoEntrySource reader = null;
        // Stays false on every early return and on any exception, so the finally block closes the
        // reader and upstream; it is set true only just before returning a PlaybackSource that
        // takes ownership of them.
        boolean success = false;
        try {
            boolean isSacd = false;
            try {
                byte[] firstBytes = new byte[8];
                for (int sector : SacdTocParser.xfcm) {
                    // Each entry of SacdTocParser.xfcm is a sector number read at sector * 2048
                    // bytes, so 2 would read at 4096; only a full 8-byte read equal to
                    // SacdTocParser.x1dg counts as a match.
                    if (upstream.read(sector * 2048L, firstBytes, 0, 8) == 8
                            && Arrays.equals(firstBytes, SacdTocParser.x1dg)) {
                        isSacd = true;
                        break;
                    }
                }
            } catch (IOException e) {
                // 读取签名失败时按非SACD处理
            }
            if (isSacd) {
                // The SACD route never opens an entry reader, so reader, playlist and index stay
                // null and header alone drives isTrackIndexValid.
                TypedHolder sacdHeader = SacdTocParser.xb2v(upstream);
                if (cancelled.get()) {
                    return null;
                }
                TrackList sacdTracks = HeaderParser.buildTrackList(sacdHeader);
                success = true;
                return new PlaybackSource(
                        dataSpec,
                        victimUri,
                        upstream,
                        sacdTracks,
                        getDefaultTrackIndex(sacdTracks),
                        /* reader= */ null,
                        /* playlist= */ null,
                        /* index= */ null,
                        sacdHeader);
            }
            reader = DsdReader.tryOpen(upstream);
            if (reader == null) {
                androidx.media3.extractor.iso.udf.xb2v udfReader =
                        new androidx.media3.extractor.iso.udf.xb2v();
                try {
                    udfReader.xfcm(upstream);
                } catch (IOException | RuntimeException e) {
                    // udfReader is not yet stored in reader, so the finally block would not see
                    // it; it must be closed here before rethrowing.
                    udfReader.close();
                    throw e;
                }
                reader = udfReader;
            }
            if (cancelled.get()) {
                return null;
            }
            String[] playlistEntries = EntryNames.playlistEntries;
            // Only the first two names in EntryNames.playlistEntries are checked; if either exists
            // in the reader, the playlist route is taken.
            for (int i = 0; i < 2; i++) {
                if (reader.getEntry(playlistEntries[i]) != null) {
                    ConfigItemBinding playlist = ThemeResolver.parse(upstream, reader);
                    if (cancelled.get()) {
                        return null;
                    }
                    TrackList listTracks = PlaylistFactory.tracksFromPlaylist(playlist);
                    success = true;
                    return new PlaybackSource(
                            dataSpec,
                            victimUri,
                            upstream,
                            listTracks,
                            getDefaultTrackIndex(listTracks),
                            reader,
                            playlist,
                            /* index= */ null,
                            /* header= */ null);
                }
            }
            // No playlist entry was found, so tracks come from the index parsed out of the reader.
            UpstreamFactory index = Logger2.readIndex(upstream, reader);
            if (cancelled.get()) {
                return null;
            }
            TrackList indexTracks = PlaylistFactory.tracksFromIndex(index);
            success = true;
            return new PlaybackSource(
                    dataSpec,
                    victimUri,
                    upstream,
                    indexTracks,
                    getDefaultTrackIndex(indexTracks),
                    reader,
                    /* playlist= */ null,
                    index,
                    /* header= */ null);
        } finally {
            if (!success) {
                if (reader != null) {
                    reader.close();
                }
                upstream.close();
            }
        }
    }

    public static int getDefaultTrackIndex(TrackList tracks) {
        // Returns the index field of the first track flagged isDefault, not its position in the
        // list.
        ReadOnlyListIterator iterator = tracks.listIterator(0);
        while (iterator.hasNext()) {
            EditionEntry track = (EditionEntry) iterator.next();
            if (track.isDefault) {
                return track.index;
            }
        }
        // With no default track, falls back to the first track's index, or to -1 for an empty
        // list, the same -1 that isTrackIndexValid rejects.
        return tracks.isEmpty() ? -1 : ((EditionEntry) tracks.get(0)).index;
    }

    @Override
    public void close() {
        // The reader is closed before the input it reads from.
        try {
            if (reader != null) {
                reader.close();
            }
            input.close();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public boolean isTrackIndexValid(int trackIndex) {
        if (trackIndex == -1) {
            return false;
        }
        // header takes precedence over playlist, and playlist over index; with a header only 0 and
        // 1 are valid, each only when its primary or secondary part exists.
        if (header != null) {
            return (trackIndex == 0 && header.primary != null)
                    || (trackIndex == 1 && header.secondary != null);
        }
        if (playlist != null) {
            // Example: a playlist of 3 items accepts 0, 1 and 2 and rejects 3.
            return trackIndex >= 0
                    && trackIndex < ((ArrayList) playlist.items).size();
        }
        // With neither header nor playlist, a null index makes every value invalid.
        return index != null
                && trackIndex >= 0
                && trackIndex < ((ArrayList) index.items).size();
    }

    // Rethrows checked exceptions from close() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
