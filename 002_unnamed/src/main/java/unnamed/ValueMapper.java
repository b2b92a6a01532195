/*
 * One Function class serves many small conversions, and a fixed byte tag chooses among them. The
 * conversions read fields out of service, track, History and Keep beans, build TrackState
 * snapshots, compile regexes and look up cookies. Others export subtitles as WebVTT or walk nested
 * JsonNode trees. An instance can be passed wherever a java.util.function.Function is expected.
 * Tags outside 0–28, negative bytes included, fall through to the default branch.
 */
package unnamed;

import android.net.Uri;
import android.webkit.CookieManager;

import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.bean.Tv;
import com.github.ralmelia.runtime.ThunderRuntime;
import com.github.ralmelia.utils.RuntimeModule;
import com.github.ralmelia.utils.UriUtil;
import com.google.gson.JsonElement;

import java.time.temporal.ChronoUnit;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.services.youtube.protos.video.Xtags;

public final class ValueMapper implements Function {

    // Selects which mapping apply performs.
    public final byte id;

    public ValueMapper(byte b) {
        this.id = b;
    }

    /**
     * Each branch casts obj to the type it expects, so passing an object that does not match the
     * tag throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                return ((ServiceEntry) obj).service;
            case 1:
                String mapKey = (String) obj;
                return new HashMap();
            case 2:
                ThunderRuntime.Media media = (ThunderRuntime.Media) obj;
                return Episode.create(media.fileName(), media.size(), media.playUrl());
            case 3:
                return (ChronoUnit) ((Map.Entry) obj).getKey();
            case 4:
                // Cases 4, 6 and 7 call isActive() at mapping time, so each TrackState is a
                // snapshot and does not follow later changes.
                ServiceEntry serviceEntry = (ServiceEntry) obj;
                return new TrackState(serviceEntry.service, serviceEntry.enabled, serviceEntry.isActive());
            case 5:
                return (Enum) ((TrackState) obj).key;
            case 6:
                SampleWrapper sampleWrapper = (SampleWrapper) obj;
                return new TrackState(sampleWrapper.value, sampleWrapper.category, sampleWrapper.isActive());
            case 7:
                AudioServiceEntry audioEntry = (AudioServiceEntry) obj;
                return new TrackState(audioEntry.value, audioEntry.enabled, audioEntry.isActive());
            case 8:
                return ((NamedItem) obj).name;
            case 9:
                return ((Tv.Title) obj).getText();
            case 10:
                RuntimeModule runtimeModule = (RuntimeModule) obj;
                // THUNDER takes a localized title from string resources, and every other module
                // uses its own title field.
                return runtimeModule == RuntimeModule.THUNDER ? ResourceUtil.getString(com.tornerix.android.tv.R.string.module_thunder) : runtimeModule.title;
            case 11:
                // jupnp's UpnpHeaders.addParsedValue lambda (R8 name xfcm, private there): a fresh list for the
                // header type.
                return new LinkedList();
            case 12:
                // A new Pattern is compiled on every call because nothing is cached here.
                return Pattern.compile((String) obj);
            case 13:
                History history = (History) obj;
                // History items put their remarks in the third slot, while Keep items in case 14
                // put the site name there.
                return ItemFactory.create(history.getKey(), history.getVodName(), history.getVodRemarks(), history.getVodPic());
            case 14:
                Keep keep = (Keep) obj;
                return ItemFactory.create(keep.getKey(), keep.getVodName(), keep.getSiteName(), keep.getVodPic());
            case 15:
                return ((Config) obj).getUrl();
            case 16:
                Site site = (Site) obj;
                return site.getKey();
            case 17:
                return Parse.objectFrom((JsonElement) obj);
            case 18:
                String cookieUrl = (String) obj;
                // Cases 18 and 19 both return the cookie string that CookieManager holds for the
                // URL, which is null when no cookie is set.
                return CookieManager.getInstance().getCookie(cookieUrl);
            case 19:
                return CookieManager.getInstance().getCookie((String) obj);
            case 20:
                return ((Renderable) obj).renderer;
            case 21:
                // Turns subtitle data into a Sub served as WebVTT, or returns null when no usable
                // URL comes out of the checks below.
                SubtitleData subtitleData = (SubtitleData) obj;
                SubtitleFormat format = subtitleData.format;
                boolean raw = subtitleData.raw;
                String url = subtitleData.url;
                Sub toExport = null;
                if (format == null) {
                    url = null;
                } else {
                    String mimeType = format.mimeType;
                    // An empty URL, or a mime type other than the two handled, leaves url null and
                    // skips the export.
                    if (!url.isEmpty()) {
                        // Raw TTML is rewritten to request WebVTT. The URL is rebuilt with its
                        // query cleared, every parameter except fmt (case-insensitive) is copied
                        // back including repeated values, and fmt=vtt is appended. For example,
                        // ?lang=en&fmt=ttml becomes ?lang=en&fmt=vtt.
                        if (raw && "application/ttml+xml".equals(mimeType)) {
                            Uri webvttUrl = UriUtil.uri(url);

                            Uri.Builder builder = webvttUrl.buildUpon().clearQuery();
                            for (String key : webvttUrl.getQueryParameterNames()) {
                                if (!"fmt".equalsIgnoreCase(key)) {
                                    java.util.Iterator it = webvttUrl.getQueryParameters(key).iterator();
                                    while (it.hasNext()) {
                                        String value = (String) it.next();
                                        builder.appendQueryParameter(key, value);
                                    }
                                }
                            }
                            builder.appendQueryParameter("fmt", "vtt");
                            url = builder.build().toString();
                        } else if ("text/vtt".equals(mimeType)) {
                            // A raw VTT track keeps its URL, and any other VTT track passes it
                            // through SubtitleConverter.convert.
                            if(!raw) {
                                url = SubtitleConverter.convert("text/vtt", url);
                            }
                        } else url = null;
                    } else {
                        url = null;
                    }
                }
                if (url != null) {
                    // The locale's name is written in its own language, and the label is used when
                    // that name comes back empty. The locale must be non-null on this path.
                    Locale locale = subtitleData.locale;
                    String displayName = locale.getDisplayName(locale);
                    if (displayName == null || displayName.isEmpty()) {
                        displayName = subtitleData.label;
                    }
                    // The mime type is fixed to text/vtt because only the two VTT-producing paths
                    // leave url non-null.
                    toExport = Sub.from(
                            displayName,
                            url,
                            subtitleData.label,
                            "text/vtt");
                }
                return toExport;
            case 22:
                String input = (String) obj;
                // Returns the first capture group of the first match found anywhere in input, or
                // input unchanged when nothing matches.
                Matcher matcher = PatternHolder.pattern.matcher(input);
                return matcher.find() ? matcher.group(1) : input;
            case 23:
                return ((JsonNode) obj).getNode("singleActionEmergencySupportRenderer");
            case 24:
                return ((Xtags.KeyValuePair) obj).getValue();
            case 25:
                JsonNode jsonNode = (JsonNode) obj;
                // Height is read once and reused for the quality bucket. Missing height (which
                // defaults to -1) or zero gives 4, below 175 gives 3 and below 720 gives 2, so 360
                // gives 2 and 1080 gives 1.
                int height = jsonNode.getInt("height", -1);
                return new Thumbnail(
                        StringUtil.clean(jsonNode.getString("url", null)),
                        height,
                        jsonNode.getInt("width", -1),
                        height <= 0 ? 4 : height < 175 ? 3 : height < 720 ? 2 : 1
                );
            case 26:
                // Reads the params child and returns it as a string.
                return ((JsonNode) obj).getNode("params").asString();
            case 27:
                return ((JsonNode) obj).getString("value", null);
            case 28:
                return ((JsonNode) obj).getNode("playlistSidebarSecondaryInfoRenderer").getNode("videoOwner").getNode("videoOwnerRenderer");
            default:
                // The default branch repeats likeButtonViewModel and toggleButtonViewModel because
                // the path goes into an object and then into a field of the same name inside it.
                return ((JsonNode) obj).getNode("segmentedLikeDislikeButtonViewModel").getNode("likeButtonViewModel").getNode("likeButtonViewModel").getNode("toggleButtonViewModel").getNode("toggleButtonViewModel").getNode("defaultButtonViewModel").getNode("buttonViewModel");
        }
    }

    /**
     * Stores only the tag, as the one-argument constructor does, and o is not retained.
     */
    public ValueMapper(byte b, Object o) {
        this.id = b;
    }
}
