/*
 * Supplies one Function type whose behaviour is chosen by the integer kind fixed at construction.
 * apply casts its argument to the type that kind expects and returns a projection of it, such as a
 * name or key, a paged query for a group, a video or audio stream descriptor, a key=value part
 * that is trimmed or URL-decoded, or the result of a cache lookup. An argument of another type for
 * the chosen kind fails with ClassCastException. Kinds 19 to 24 work as a chain: one kind splits a
 * string and a later kind picks a part of the result.
 */
package unnamed;

import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Live;

import j$.net.URLDecoder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Pattern;

import org.mozilla.javascript.NativeConsole;
import org.mozilla.javascript.NativeSymbol;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeArrayBuffer;
import org.mozilla.javascript.typedarrays.NativeDataView;

public final class MappingFunction implements Function {

    /**
     * Selects the branch in apply; any value outside 0 to 28 falls to the default cache-lookup
     * branch.
     */
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        RendererHolder rendererHolder = null;
        switch (kind) {
            case 0:
                return (String) String.class.cast(obj);
            case 1:
                return (String) ((Map.Entry) obj).getKey();
            case 2:
                Group group = (Group) obj;
                // The query key is the group name prefixed with "LG:", so a group named News gives
                // "LG:News"; the name is also passed separately, along with a fixed 20.
                return ResultPaging.query("LG:" + group.getName(), true, false, 20, group.getName(), null, null, null);
            case 3:
                return ((Keep) obj).getKey();
            case 4:
                return ((Group) obj).getChannel().stream();
            case 5:
                return ((Live) obj).getName();
            case 6:
                Locale locale = (Locale) obj;
                return new LocaleTag(locale.getLanguage(), locale.getCountry());
            case 7:
                return ((JsonObjectNode) obj).getObject("urls");
            case 8:
                StreamSource source = (StreamSource) obj;
                JsonArrayNode videoSize = source.info.getArray("videoSize");
                VideoStreamBuilder builder = new VideoStreamBuilder();
                // Delivery method starts at 1 and is switched to 3 only for hls sources, which
                // return before any media format is set.
                builder.deliveryMethod = 1;
                builder.tech = source.properties.getString("tech", " ");
                builder.url = source.properties.getString("url", null);
                builder.isUrl = true;
                builder.videoOnly = Boolean.FALSE;
                // Width and height come from the first two videoSize entries, and a non-numeric
                // entry becomes 0: [1920, 1080] gives "1920x1080" and [null, 720] gives "0x720".
                Object width = videoSize.get(0);
                int intValue = width instanceof Number ? ((Number) width).intValue() : 0;
                Object height = videoSize.get(1);
                builder.resolution = intValue + "x" + (height instanceof Number ? ((Number) height).intValue() : 0);
                String format = source.format;
                if ("hls".equals(format)) {
                    builder.deliveryMethod = 3;
                    return builder.build();
                }
                builder.mediaFormat = MimeTypeInfo.fromName(format);
                return builder.build();
            case 9:
                StreamSource source2 = (StreamSource) obj;
                AudioStreamBuilder audioBuilder = new AudioStreamBuilder();
                audioBuilder.tech = source2.properties.getString("tech", " ");
                audioBuilder.url = source2.properties.getString("url", null);
                audioBuilder.isUrl = true;
                // Every audio source gets bitrate -1; as with video, hls skips the media format
                // lookup.
                audioBuilder.bitrate = -1;
                String format2 = source2.format;
                if ("hls".equals(format2)) {
                    audioBuilder.deliveryMethod = 3;
                    return audioBuilder.build();
                }
                audioBuilder.mediaFormat = MimeTypeInfo.fromName(format2);
                return audioBuilder.build();
            case 10:
                return (JsonObjectNode) JsonObjectNode.class.cast(obj);
            case 11:
                JsonObjectNode jsonObjectNode = (JsonObjectNode) obj;
                // Streams the entries of the "urls" object, keeps those that pass EntryFilter(13)
                // and maps each one through an EntryMapper bound to this node.
                return jsonObjectNode.getObject("urls").entrySet().stream().filter(new EntryFilter(13)).map(new EntryMapper(jsonObjectNode, 4));
            case 12:
                return NativeArrayBuffer.j((Scriptable) obj);
            case 13:
                return NativeConsole.h((String) obj);
            case 14:
                return NativeDataView.t((Scriptable) obj);
            case 15:
                return NativeDataView.m((Scriptable) obj);
            case 16:
                return NativeDataView.k((Scriptable) obj);
            case 17:
                return NativeSymbol.m((Scriptable) obj);
            case 18:
                return ((CacheHolder) obj).getValue();
            case 19:
                // Limit 2 splits only at the first '=', so "a=b=c" gives ["a", "b=c"]; kind 22
                // splits at every '=' and gives ["a", "b", "c"].
                return ((String) obj).split("=", 2);
            case 20:
                return ((String[]) obj)[0].trim();
            case 21:
                // Reading index 1 throws ArrayIndexOutOfBoundsException when the split string had
                // no '='.
                return ((String[]) obj)[1].trim();
            case 22:
                return ((String) obj).split("=");
            case 23:
                return ((String[]) obj)[0];
            case 24:
                String encoded = ((String[]) obj)[1];
                Pattern pattern = UrlHelper.pattern;
                // Decodes percent escapes and '+' as UTF-8, so "a%20b+c" becomes "a b c".
                return URLDecoder.decode(encoded, StandardCharsets.UTF_8);
            case 25:
                return ((String) obj).trim();
            case 26:
                String text = (String) obj;
                // Keeps the trimmed text before the first space, so a leading space gives ""
                // because " x".split(" ") starts with an empty part; text without spaces is
                // returned unchanged and untrimmed.
                return text.contains(" ") ? text.split(" ")[0].trim() : text;
            case 27:
                return new LinkedHashMap();
            case 28:
                JsonObjectNode jsonObjectNode2 = (JsonObjectNode) obj;
                // A missing id reads as -1; the descriptor is built from playlistUrl, which
                // defaults to "", with MimeTypeInfo.MPEG_4.
                String id = String.valueOf(jsonObjectNode2.getInt(-1, "id"));
                String playlistUrl = jsonObjectNode2.getString("playlistUrl", "");
                if (id != null) {
                    if (playlistUrl != null) {
                        rendererHolder = new RendererHolder(playlistUrl, true, MimeTypeInfo.MPEG_4, 3, "", false, null);
                    } else {
                        Logger.error("The content of the video stream has been not set or is null. Please specify a non-null one with setContent.");
                    }
                } else {
                    Logger.error("The identifier of the video stream has been not set or is null. If you are not able to get an identifier, use the static constant ID_UNKNOWN of the Stream class.");
                }
                return rendererHolder;
            default:
                CachedItem item = (CachedItem) obj;
                ConcurrentHashMap concurrentHashMap = ResultPaging.cache;
                try {
                    // Swaps in the cached entry for the item's key when one is found; a null
                    // result or any exception leaves the original item to be returned.
                    CachedItem resolved = ResultPaging.lookup(item.key);
                    if (resolved != null) {
                        item = resolved;
                    }
                } catch (Exception ignored) {
                }
                return item;
        }
    }
}
