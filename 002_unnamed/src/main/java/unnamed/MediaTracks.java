/*
 * Value object holding a data spec, parsed media, an engine, a key, start and end times, and three
 * track lists, with field-by-field equality, hashing and a labelled toString. selectTracks picks a
 * stream track and a subtitle track to go with it.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class MediaTracks extends ValueBase {
    public final DataSpec2 dataSpec;
    public final ParsedMedia parsed;
    public final PlayerEngine engine;
    public final String key;
    public final long startTime;
    public final long endTime;
    public final List subtitleTracks;
    public final List streamTracks;
    public final List items;

    public MediaTracks(DataSpec2 dataSpec, ParsedMedia parsed, PlayerEngine engine, String key, long startTime, long endTime, List subtitleTracks, List streamTracks, List items) {
        this.dataSpec = dataSpec;
        this.parsed = parsed;
        this.engine = engine;
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
        this.subtitleTracks = subtitleTracks;
        this.streamTracks = streamTracks;
        this.items = items;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof MediaTracks) {
            MediaTracks media = (MediaTracks) o;
            // parsed is compared by identity rather than equals. dataSpec.equals is called
            // directly, so dataSpec must not be null on this instance.
            if (this.startTime == media.startTime && this.endTime == media.endTime && this.dataSpec.equals(media.dataSpec) && this.parsed == media.parsed && Objects.equals(this.engine, media.engine) && Objects.equals(this.key, media.key) && Objects.equals(this.subtitleTracks, media.subtitleTracks) && Objects.equals(this.streamTracks, media.streamTracks) && Objects.equals(this.items, media.items)) {
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Every field that equals compares is folded in, with the running total multiplied by 31
        // before the next field's hash is added. Equal objects therefore get equal hashes.
        int timeHash = ValueBase.combineLong(Long.hashCode(this.startTime) * 31, 31, this.endTime);
        int dataSpecHash = (this.dataSpec.hashCode() + timeHash) * 31;
        int parsedHash = (Objects.hashCode(this.parsed) + dataSpecHash) * 31;
        int keyHash = HashCodes.combineString((Objects.hashCode(this.engine) + parsedHash) * 31, 31, this.key);
        int subtitlesHash = (Objects.hashCode(this.subtitleTracks) + keyHash) * 31;
        int streamsHash = (Objects.hashCode(this.streamTracks) + subtitlesHash) * 31;
        return Objects.hashCode(this.items) + streamsHash;
    }

    @Override
    public final String toString() {
        Object[] objArr = new Object[9];
        objArr[0] = this.dataSpec;
        objArr[1] = this.parsed;
        objArr[2] = this.engine;
        objArr[3] = this.key;
        objArr[4] = Long.valueOf(this.startTime);
        objArr[5] = Long.valueOf(this.endTime);
        objArr[6] = this.subtitleTracks;
        objArr[7] = this.streamTracks;
        objArr[8] = this.items;

        // Semicolon-separated labels, one per objArr entry and in the same order. The loop pairs
        // keys[i] with objArr[i], so both must keep the same count.
        String names = "xokj;xorj;xtao;xyyf;xhzs;xim5;xlzz;x8rc;xh3l";
        String[] keys;
        if (names.length() == 0) {
            keys = new String[0];
        } else {
            keys = names.split(";");
        }
        // The output has the form MediaTracks[label=value, label=value], with no comma after the
        // last pair.
        StringBuilder result = new StringBuilder(MediaTracks.class.getSimpleName());
        result.append("[");
        int index = 0;
        while (index < keys.length) {
            result.append(keys[index]);
            result.append("=");
            result.append(objArr[index]);
            if (index != keys.length - 1) {
                result.append(", ");
            }
            index++;
        }
        result.append("]");
        return result.toString();
    }

    /**
     * With no stream tracks, the selection holds only the subtitle when exactly one subtitle track
     * exists. Otherwise the first stream track is paired with the first subtitle track that
     * SubtitleMatcher accepts for it, or with null if none is accepted.
     */
    public final TrackSelection selectTracks() {
        List streamTracks = this.streamTracks;
        List subtitleTracks = this.subtitleTracks;
        if (streamTracks.isEmpty()) {
            if (subtitleTracks.size() == 1) {
                return new TrackSelection(null, (SubtitleTrack) subtitleTracks.get(0));
            }
            // Zero subtitle tracks, or two or more, with no stream track give no selection at all.
            return null;
        }
        StreamTrack firstStream = (StreamTrack) streamTracks.get(0);
        SubtitleTrack match = (SubtitleTrack) subtitleTracks.stream().filter(new SubtitleMatcher((byte) 17, firstStream)).findFirst().orElse(null);
        return new TrackSelection(firstStream, match);
    }
}
