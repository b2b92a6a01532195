/*
 * Builds an ordered array of extractor candidates for a media URI. The type inferred from the
 * Content-Type header goes first, then the type inferred from the URI, then each other type in
 * extractorOrder, so none of these steps adds a type twice. The scheme, the path and the response
 * headers decide the two flag values passed to the constructors. Instance fields act as settings
 * read inside addExtractor. Creation and the factory setter lock the instance, so the empty
 * synchronized methods just wait for a running creation to finish.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 根据内容类型与 URI 后缀，按优先级创建候选提取器。
 */
public final class ExtractorFactory implements ExtractorProvider {
    /**
     * Fallback order for the final loop in createExtractorsFor; every entry has a case in
     * addExtractor.
     */
    public static final int[] extractorOrder = {5, 4, 12, 8, 3, 10, 9, 11, 6, 29, 2, 0, 1, 7, 22, 16, 23, 15, 14, 17, 18, 19, 20,
            21, 25, 26, 27, 28, 30};
    /**
     * Shared by all instances; create may return null, which addExtractor handles separately for
     * each type.
     */
    public static final UpstreamFactory mp4Probe = new UpstreamFactory(new ErrorReporter3((byte) 8));
    public static final UpstreamFactory fragMp4Probe = new UpstreamFactory(new ErrorReporter3((byte) 9));
    public boolean allowCaching;
    public boolean useAnnexB;
    public boolean useAudioFlag;
    public TimestampAdjuster timestamp;
    public DataSourceFactory dataSourceFactory = DataSourceFactories.defaultFactory();
    public byte flags;
    public boolean useFlvSniffing;
    public Map responseHeaders = Collections.EMPTY_MAP;

    /**
     * True when a header whose name equals Accept-Ranges, ignoring case, lists a value equal to
     * bytes after trimming, ignoring case. Values must be lists of strings, and an empty map gives
     * false.
     */
    public static boolean hasAcceptRangesBytes(Map responseHeaders) {
        for (Map.Entry entry : (Set<Map.Entry>) responseHeaders.entrySet()) {
            if ("Accept-Ranges".equalsIgnoreCase((String) entry.getKey())) {
                for (String s : (List<String>) entry.getValue()) {
                    if ("bytes".equalsIgnoreCase(s.trim())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final synchronized Extractor[] createExtractors() {
        // With an empty URI and no headers, both flag values come out 0 and the Content-Type
        // lookup passes null, so the URI inference and the fallback order decide the list.
        return createExtractorsFor(Uri.EMPTY, new HashMap<>());
    }

    @Override
    public final void awaitPendingChanges() {
        // Only takes and releases the instance lock, so the caller waits until any creation in
        // progress ends.
        synchronized (this) {}
    }

    @Override
    public final void syncSettings() {
        synchronized (this) {}
    }

    @Override
    public final ExtractorProvider setDataSourceFactory(DataSourceFactory dataSourceFactory) {
        // Swapped under the lock so that a creation in progress uses one factory throughout;
        // returns this for chaining.
        synchronized (this) {
            this.dataSourceFactory = dataSourceFactory;
        }
        return this;
    }

    /**
     * Appends zero, one or two extractors for one type; types without a case, such as 13 or 24,
     * add nothing. The flags argument reaches only type 6, and fileFlags only type 8.
     */
    public final void addExtractor(int type, int flags, int fileFlags, ArrayList<Extractor> extractors) {
        switch (type) {
            case 0:
                extractors.add(new AdtsExtractor());
                return;
            case 1:
                extractors.add(new Ac3Extractor());
                return;
            case 2:
                boolean sniffing = useFlvSniffing;
                extractors.add(new Ac4Extractor(sniffing ? 1 : 0));
                return;
            case 3:
                boolean caching = allowCaching;
                extractors.add(new Mp3Extractor(caching ? 1 : 0));
                return;
            case 4:
                // If the shared probe yields nothing, an UnknownExtractor fills the slot instead;
                // type 15 adds nothing in that case.
                Extractor create = mp4Probe.create(new Object[] {0});
                if (create != null) {
                    extractors.add(create);
                    return;
                } else {
                    extractors.add(new UnknownExtractor());
                    return;
                }
            case 5:
                extractors.add(new FlacExtractor());
                return;
            case 6:
                extractors.add(new Mp4AudioExtractor(flags, dataSourceFactory));
                return;
            case 7:
                extractors.add(new WavExtractor(0));
                return;
            case 8:
                // For a local file path fileFlags is 4096, so this gives 4096 | 512 |
                // TsExtractor.computeFlags(3).
                int computeFlags = fileFlags | 512 | TsExtractor.computeFlags(3);
                extractors.add(new TsExtractor(computeFlags, dataSourceFactory));
                // Reads the responseHeaders field, which starts as an empty map, not the headers
                // passed to createExtractorsFor.
                extractors.add(new HeaderAwareExtractor(dataSourceFactory, 160, responseHeaders));
                return;
            case 9:
                extractors.add(new AviExtractor());
                return;
            case 10:
                extractors.add(new PsExtractor());
                return;
            case 11:
                // Filled once and kept in the field, so later calls reuse the same adjuster.
                if (timestamp == null) {
                    timestamp = TimestampAdjuster.DEFAULT_MODE;
                }
                extractors.add(new TsPayloadExtractor(1, 0, dataSourceFactory, new TimeOffset(0L), new TimestampReader(0, timestamp)));
                return;
            case 12:
                extractors.add(new Id3Reader());
                extractors.add(new SubtitleReader());
                return;
            case 14:
                extractors.add(new AnnexBReader((byte) 1, useAudioFlag ? 1 : 0));
                return;
            case 15:
                Extractor create2 = fragMp4Probe.create();
                if (create2 != null) {
                    extractors.add(create2);
                    return;
                }
                return;
            case 16:
                extractors.add(new StreamExtractor(0, dataSourceFactory));
                return;
            case 17:
                extractors.add(new SeiReader((byte) 1));
                return;
            case 18:
                extractors.add(new H265Reader((byte) 1));
                return;
            case 19:
                extractors.add(new SeiReader((byte) 0));
                return;
            case 20:
                extractors.add(new AnnexBReader((byte) 0, useAnnexB ? 1 : 0));
                return;
            case 21:
                extractors.add(new H265Reader((byte) 0));
                return;
            case 22:
                extractors.add(new DtsExtractor());
                return;
            case 23:
                extractors.add(new OpusExtractor());
                return;
            case 25:
                extractors.add(new SubtitleReaderFactory(dataSourceFactory));
                return;
            case 26:
                extractors.add(new HlsExtractor());
                return;
            case 27:
                extractors.add(new AmrExtractor());
                return;
            case 28:
                extractors.add(new Mpeg4Extractor());
                return;
            case 29:
                extractors.add(new FactoryExtractor(0, dataSourceFactory));
                return;
            case 30:
                extractors.add(new PngExtractor());
                return;
            default:
                return;
        }
    }

    @Override
    public final synchronized Extractor[] createExtractorsFor(Uri uri, Map responseHeaders) {
        int extractorFlags;
        int fileFlags;
        String path = uri.getPath();
        // Network URIs use the configured flags, and fileFlags becomes 8192 only when the server
        // sent Accept-Ranges: bytes.
        if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            extractorFlags = flags;
            fileFlags = hasAcceptRangesBytes(responseHeaders) ? 8192 : 0;
        } else {
            extractorFlags = 0;
            String scheme = uri.getScheme();
            boolean isLocalFile = false;
            if (TextUtils.isEmpty(scheme) || Objects.equals(scheme, "file")) {
                isLocalFile = true;
            }
            if (!isLocalFile || path == null || path.isEmpty() || path.startsWith("/android_asset/")) {
                fileFlags = 0;
            } else {
                fileFlags = 4096;
            }
        }
        int[] preferredOrder = extractorOrder;
        ArrayList<Extractor> arrayList = new ArrayList<>(29);
        // Only the first Content-Type value counts, and the lookup uses the exact key; a missing
        // or empty list passes null.
        List list = (List) responseHeaders.get("Content-Type");
        int typeFromMime = CategoryRegistry.inferTypeFromMimeType((list == null || list.isEmpty()) ? null : (String) list.get(0));
        if (typeFromMime != -1) {
            addExtractor(typeFromMime, extractorFlags, fileFlags, arrayList);
        }
        int typeFromUri = CategoryRegistry.inferTypeFromUri(uri);
        // Example: if both inferences give 8, type 8 is added once here and the loop below skips
        // it.
        if (typeFromUri != -1 && typeFromUri != typeFromMime) {
            addExtractor(typeFromUri, extractorFlags, fileFlags, arrayList);
        }
        // When both inferences return -1, no type matches them, so the whole order is appended.
        for (int type : preferredOrder) {
            if (type != typeFromMime && type != typeFromUri) {
                addExtractor(type, extractorFlags, fileFlags, arrayList);
            }
        }
        return (Extractor[]) arrayList.toArray(new Extractor[0]);
    }
}
