package unnamed;

import android.text.TextUtils;

import com.tornerix.android.tv.bean.AssrtResponse;
import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.SubtitleSearchItem;
import com.tornerix.android.tv.bean.Tv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Stream;

import okhttp3.HttpUrl;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.RemoteDevice;

/**
 * Maps one input to one output, picked by the kind given at construction. Kinds 0 to 28 each have
 * their own mapping, and any other kind returns a new empty TreeMap whatever the input.
 */
public final class TypeDispatchFunction implements Function {
    public final byte kind;

    public TypeDispatchFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return new ArrayList<>();
            case 1:
                return subtitleCandidates((AssrtResponse.Subtitle) value);
            case 2:
                return toSubtitleSearchItem((AssrtResponse.Subtitle) value);
            case 3:
                return Integer.bitCount(((Integer) value).intValue());
            case 4:
                return ((Chunk2) value).name();
            case 5:
                return ((ChunkWrapper) value).value;
            case 6:
                return tryByName((String) value);
            case 7:
                return ((SubtitleCue) value).text;
            case 8:
                return ((xwu6) value).xr1k("src");
            case 9:
                return ((xwu6) value).xln7("tag").stream();
            case 10:
                return new ElementIterator((xwu6) value);
            case 11:
                return mergeRanges((x2mn) value);
            case 12:
                return ((x73c) value).xzml();
            case 13:
                return ((Description) value).getText();
            case 14:
                return com.tornerix.android.tv.bean.Device.get((RemoteDevice) (Device) value);
            case 15:
                return (RemoteDevice) (Device) value;
            case 16:
                return new java.util.LinkedList<>();
            case 17:
                // Treats the input as milliseconds and prints seconds with one decimal, so 1500f
                // becomes "1.5s". The default locale may use a comma as the separator.
                return String.format(Locale.getDefault(), "%.1fs", (((Float) value) / 1000));
            case 18:
                return ((com.tornerix.android.tv.bean.Device) value).getName();
            case 19:
                return ((com.tornerix.android.tv.bean.Device) value).getUuid();
            case 20:
                return (xwu6) value;
            case 21:
                return Collections.unmodifiableList((List<?>) value);
            case 22:
                return renderNode((xs75) value);
            case 23:
                return ((xwu6) value).xz14();
            case 24:
                return ((Group) value).getChannel().stream();
            case 25:
                // Ignores the input and gives a fresh set on every call, so callers never share
                // state.
                return new LinkedHashSet<>();
            case 26:
                return ((Epg) value).getDate();
            case 27:
                return ((List) value).stream();
            case 28:
                return ((Tv.Channel) value).getDisplayName().stream();
            default:
                return new TreeMap<>();
        }
    }

    static Stream subtitleCandidates(AssrtResponse.Subtitle sub) {
        String[] names = new String[]{sub.getFileName(),
                sub.getNativeName(),
                sub.getTitle(),
                sub.getVideoName()};
        String chosenName = StringPicker.pick(names);
        ArrayList<SubtitleSearchItem> candidates = new ArrayList<SubtitleSearchItem>();
        List files = sub.getFiles();
        for (Object obj : files) {
            AssrtResponse.SubtitleFile file = (AssrtResponse.SubtitleFile) obj;
            if (TextUtils.isEmpty(file.getUrl())) continue;
            String rawName = StringPicker.pick(file.getName(), chosenName);
            String fileUrl = file.getUrl();
            // A file is kept only when its URL parses as an HTTP(S) URL and an extension can be
            // found from its name or URL.
            if (HttpUrl.parse(fileUrl) != null && !FileNames.extension(rawName, fileUrl).isEmpty()) {
                candidates.add(SubtitleSearchItem.from(sub.getId(), rawName, fileUrl, sub.getLanguage()));
            }
        }
        String subtitleUrl = sub.getUrl();
        // Fall back to the archive itself when no single file qualified or the archive is a zip.
        if ((candidates.isEmpty() || ".zip".equals(FileNames.extension(chosenName, subtitleUrl)))
                && HttpUrl.parse(subtitleUrl) != null
                && !FileNames.extension(chosenName, subtitleUrl).isEmpty()) {
            candidates.add(SubtitleSearchItem.from(sub.getId(), chosenName, subtitleUrl, sub.getLanguage()));
        }
        return candidates.stream();
    }

    static Object toSubtitleSearchItem(AssrtResponse.Subtitle subtitle) {
        int currentId = subtitle.getId();
        // Returns null for a non-positive id, or when a file list exists but none of its files
        // passes the predicate.
        if (currentId <= 0 || subtitle.hasFileList() && !subtitle.getFiles().stream().anyMatch(new TypeDispatchPredicate((byte) 1))) return null;
        String displayName = StringPicker.pick(subtitle.getNativeName(), subtitle.getTitle(), subtitle.getFileName(),
                subtitle.getVideoName());
        return SubtitleSearchItem.result(Sample.ASSRT, currentId, displayName, "", subtitle.getLanguage());
    }

    /**
     * Unlike valueOf, this returns null for an unknown or null name instead of throwing.
     */
    static Chunk2 tryByName(String name) {
        Chunk2[] chunks = Chunk2.values();
        int n = chunks.length;
        Chunk2 match = null;
        for (int i = 0; i < n; i++) {
            Chunk2 chunk = chunks[i];
            String s = chunk.name();
            if (!s.equals(name)) continue;
            match = chunk;
            break;
        }
        return match;
    }

    /**
     * Text nodes yield their text, "br" elements yield a newline, and every other node yields an
     * empty string.
     */
    static String renderNode(xs75 node) {
        if (node instanceof xd48) {
            return ((xd48) node).x6ma();
        }
        if (node.xni6("br")) {
            return "\n";
        }
        return "";
    }

    // Sorts the collected ranges and coalesces connected neighbours into an immutable range set.
    static Object mergeRanges(x2mn builder) {
        ArrayList ranges = builder.xb2v;
        int size = ranges.size();
        xcvt.xwig(size, "initialCapacity");
        Object[] merged = new Object[size];
        // Sorting first lets each range be compared only with its immediate successors.
        Collections.sort(ranges, xykw.xtao);
        Iterator iterator = ranges.iterator();
        xaa6 peeking;
        if (iterator instanceof xaa6) {
            peeking = (xaa6) iterator;
        } else {
            peeking = new xaa6(iterator);
        }
        int count = 0;
        while (peeking.hasNext()) {
            xvph range = (xvph) peeking.next();
            while (peeking.hasNext()) {
                // Fetches the next element only once, so repeated peeks in this loop do not
                // advance the underlying iterator.
                if (!peeking.xorj) {
                    peeking.xtao = peeking.xokj.next();
                    peeking.xorj = true;
                }
                xvph next = (xvph) peeking.xtao;
                xo5y lower = range.xokj;
                xo5y upper = range.xorj;
                // Stops merging once the peeked range lies entirely above the current one. Sorting
                // by lower bound guarantees that later ranges start no lower.
                if (lower.xb2v(next.xorj) > 0 || next.xokj.xb2v(upper) > 0) {
                    break;
                }
                int lowerCompare = lower.xb2v(next.xokj);
                int upperCompare = upper.xb2v(next.xorj);
                xvph intersection;
                if (lowerCompare >= 0 && upperCompare <= 0) {
                    intersection = range;
                } else if (lowerCompare <= 0 && upperCompare >= 0) {
                    intersection = next;
                } else {
                    xo5y newLower = (lowerCompare >= 0 ? range : next).xokj;
                    xo5y newUpper = (upperCompare <= 0 ? range : next).xorj;
                    x6u7.xyyf(newLower.xb2v(newUpper) <= 0,
                            "intersection is undefined for disconnected ranges %s and %s", range, next);
                    intersection = new xvph(newLower, newUpper);
                }
                // Connected ranges may only touch at one point. For example, [1,3] and [3,5]
                // intersect in [3,3] and pass, while [1,4] and [3,5] throw.
                x6u7.xyyf(intersection.xokj.equals(intersection.xorj),
                        "Overlapping ranges not permitted but found %s overlapping %s", range, next);
                // Consumes the range that was only peeked at so far.
                xvph following = (xvph) peeking.next();
                int spanLowerCompare = lower.xb2v(following.xokj);
                int spanUpperCompare = upper.xb2v(following.xorj);
                // The current range already encloses the following one, so the current range is
                // kept unchanged.
                if (spanLowerCompare <= 0 && spanUpperCompare >= 0) {
                    continue;
                }
                if (spanLowerCompare < 0 || spanUpperCompare > 0) {
                    xo5y spanLower = (spanLowerCompare <= 0 ? range : following).xokj;
                    // The span takes the larger of the two upper bounds. For example, [1,3] and
                    // [3,5] merge into [1,5].
                    if (spanUpperCompare < 0) {
                        range = following;
                    }
                    xo5y spanUpper = range.xorj;
                    following = new xvph(spanLower, spanUpper);
                }
                range = following;
            }
            Objects.requireNonNull(range);
            int needed = count + 1;
            // The array was sized to the input count and merging only shrinks it, so this grows
            // the array only as a safeguard.
            int capacity = x5t9.xfcm(merged.length, needed);
            if (capacity > merged.length) {
                merged = Arrays.copyOf(merged, capacity);
            }
            merged[count] = range;
            count = needed;
        }
        xidr list = x3dr.xorj(count, merged);
        // An empty result and a single range equal to xvph.xtao map to shared constants instead of
        // a new object.
        return list.isEmpty() ? xn6g.xorj
                : list.xyyf == 1 && ((xvph) xcvt.x6ma(list)).equals(xvph.xtao) ? xn6g.xtao
                : new xn6g(list);
    }
}
