/*
 * A Function whose behaviour is chosen by the kind byte fixed at construction: apply casts its
 * input to the type that case expects and returns a field, a conversion, a stream or a fresh empty
 * collection. The cases cover subtitle search results, enum lookup by name, jsoup elements and
 * nodes, UPnP devices, and EPG and channel data. The static helpers below do the multi-step work
 * for cases 1, 2, 6, 11 and 22. Any kind outside 0 to 28 yields a new TreeMap.
 */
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

import com.google.common.collect.ImmutableRangeSet;

import okhttp3.HttpUrl;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.NodeIterator;
import org.jsoup.nodes.TextNode;

import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.RemoteDevice;

public final class TypeDispatchFunction implements Function {
    /**
     * Selects the branch in apply; since it is final, one instance always applies the same
     * conversion.
     */
    public final byte kind;

    public TypeDispatchFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // Casts are checked only when apply runs, so an input of the wrong type throws
        // ClassCastException at that call. Cases 0, 16, 25 and the default ignore the input
        // entirely.
        switch (kind) {
            case 0:
                return new ArrayList<>();
            case 1:
                return subtitleCandidates((AssrtResponse.Subtitle) value);
            case 2:
                return toSubtitleSearchItem((AssrtResponse.Subtitle) value);
            case 3:
                // Unboxing means a null input throws; bitCount counts the set bits, so 6 (binary
                // 110) gives 2.
                return Integer.bitCount(((Integer) value).intValue());
            case 4:
                return ((AudioTranslationService) value).name();
            case 5:
                return ((AudioServiceEntry) value).value;
            case 6:
                return tryByName((String) value);
            case 7:
                return ((SubtitleCue) value).text;
            case 8:
                return ((Element) value).attr("src");
            case 9:
                return ((Element) value).getElementsByTag("tag").stream();
            case 10:
                return new NodeIterator<>((Element) value, Element.class);
            case 11:
                return mergeRanges((ImmutableRangeSet.Builder) value);
            case 12:
                return ((x73c) value).xzml();
            case 13:
                return ((Description) value).getText();
            case 14:
                // The device must be a jupnp RemoteDevice; any other Device subtype fails the
                // cast.
                return com.tornerix.android.tv.bean.Device.get((RemoteDevice) (Device) value);
            case 15:
                return (RemoteDevice) (Device) value;
            case 16:
                return new java.util.LinkedList<>();
            case 17:
                // Treats the input as milliseconds and divides as float: 1500 gives "1.5s". The
                // default locale's decimal separator applies, so some locales give "1,5s".
                return String.format(Locale.getDefault(), "%.1fs", (((Float) value) / 1000));
            case 18:
                return ((com.tornerix.android.tv.bean.Device) value).getName();
            case 19:
                return ((com.tornerix.android.tv.bean.Device) value).getUuid();
            case 20:
                return (Element) value;
            case 21:
                return Collections.unmodifiableList((List<?>) value);
            case 22:
                return renderNode((Node) value);
            case 23:
                // (guess) the copied Element member is its text
                return ((Element) value).text();
            case 24:
                return ((Group) value).getChannel().stream();
            case 25:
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

    /**
     * Collects the downloadable entries of one subtitle. Each file needs a non-empty URL that
     * OkHttp parses and a non-empty extension from FileNames. It is named with StringPicker's
     * choice between its own name and the subtitle-level name.
     */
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
        // A zip archive is added even when single files qualified. For example, two valid files
        // plus a .zip archive URL yield three items.
        return candidates.stream();
    }

    /**
     * Precedence makes this reject a non-positive id, or a subtitle that reports a file list where
     * no file satisfies predicate kind 1. Rejection returns null rather than an empty result.
     */
    static Object toSubtitleSearchItem(AssrtResponse.Subtitle subtitle) {
        int currentId = subtitle.getId();
        if (currentId <= 0 || subtitle.hasFileList() && !subtitle.getFiles().stream().anyMatch(new TypeDispatchPredicate((byte) 1))) return null;
        String displayName = StringPicker.pick(subtitle.getNativeName(), subtitle.getTitle(), subtitle.getFileName(),
                subtitle.getVideoName());
        // The fourth argument is always the empty string here.
        return SubtitleSearchItem.result(Sample.ASSRT, currentId, displayName, "", subtitle.getLanguage());
    }

    /**
     * Scans in declaration order with an exact, case-sensitive match. An unknown or null name
     * returns null instead of throwing as valueOf would.
     */
    static AudioTranslationService tryByName(String name) {
        AudioTranslationService[] services = AudioTranslationService.values();
        int n = services.length;
        AudioTranslationService match = null;
        for (int i = 0; i < n; i++) {
            AudioTranslationService service = services[i];
            String s = service.name();
            if (!s.equals(name)) continue;
            match = service;
            break;
        }
        return match;
    }

    /**
     * Reduces one node to text: text nodes give their text, br elements a newline, and anything
     * else the empty string. Line breaks therefore survive when results over several nodes are
     * joined.
     */
    static String renderNode(Node node) {
        if (node instanceof TextNode) {
            return ((TextNode) node).text();
        }
        if (node.nameIs("br")) {
            return "\n";
        }
        return "";
    }

    // Sorts the collected ranges and coalesces connected neighbours into an immutable range set: the
    // builder's own build() (the restyled Guava internals it copied stay out with the library copies).
    static Object mergeRanges(ImmutableRangeSet.Builder builder) {
        // With no ranges added, the builder returns an empty range set.
        return builder.build();
    }
}
