/*
 * Packs many small one-argument conversions into a single Function, chosen by the classId fixed at
 * construction. apply casts its argument to the type the selected branch expects, so a mismatched
 * input throws ClassCastException. The branches parse URIs, build beans from torrent files,
 * history or JSON, walk nested JSON keys, and turn subtitle tracks into WebVTT subtitles. Some
 * branches also rank thumbnails by height. Any id outside 0 to 28 falls to the default branch,
 * which wraps a LocalDate.
 */
package unnamed;

import android.net.Uri;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Parse;
import com.tornerix.android.tv.bean.Site;
import com.tornerix.android.tv.bean.Sub;
import com.tornerix.android.tv.bean.Tv;
import com.google.gson.JsonElement;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;

import j$.time.LocalDate;
import j$.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jupnp.http.Query;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.header.UpnpHeader;
import org.schabi.newpipe.extractor.services.youtube.protos.video.Xtags;

public final class IndexedMapper implements Function {
    /**
     * Read on every apply call; negative or out-of-range values select the default branch.
     */
    public final int classId;

    public IndexedMapper(int idx) {
        this.classId = idx;
    }

    @Override
    public final Object apply(Object obj) {
        switch (classId) {
            case 0:
                return ((Uri) obj).getUserInfo();
            case 1:
                return Uri.parse((String) obj);
            case 2:
                return Query.b((String) obj);
            case 3:
                return Query.a((String) obj);
            case 4:
                return TextDecoder.decode((String) obj);
            case 5:
                // Cases 5, 7 and 8 ignore the argument and return a new empty container on every
                // call.
                return new ArrayList();
            case 6:
                TextBuffer2 textBuffer = (TextBuffer2) obj;
                String text = TextBuilder.build(textBuffer.content);
                // The buffer's content is cleared after being built, so applying this case again
                // to the same buffer passes null to TextBuilder.build.
                textBuffer.content = null;
                return text;
            case 7:
                return new WeakHashMap();
            case 8:
                return new HashMap();
            case 9:
                TorrentFileInfo torrentFileInfo = (TorrentFileInfo) obj;
                return Episode.create(torrentFileInfo.getFileName(), torrentFileInfo.getSize(), torrentFileInfo.getPlayUrl());
            case 10:
                return (ChronoUnit) ((Map.Entry) obj).getKey();
            case 11:
                return ((Tv.Title) obj).getText();
            case 12:
                return UpnpHeaders.b((UpnpHeader.Type) obj);
            case 13:
                return Pattern.compile((String) obj);
            case 14:
                return ((com.tornerix.android.tv.bean.Class) obj).getFilter();
            case 15:
                return VodCache.fromHistory((History) obj);
            case 16:
                return ((Site) obj).getKey();
            case 17:
                return Parse.objectFrom((JsonElement) obj);
            case 18:
                return ((RendererHolder) obj).renderer;
            case 19:
                // Yields null when the format is missing, the URL is empty, or the MIME type is
                // neither TTML nor WebVTT; a TTML track that is not convertible also yields null.
                SubtitleTrackRequest track = (SubtitleTrackRequest) obj;
                MimeTypeInfo format = track.format;
                Sub sub = null;
                String trackUrl = null;
                if (format != null) {
                    String mimeType = format.mimeType;
                    if (!track.url.isEmpty()) {
                        if (track.convertible && "application/ttml+xml".equals(mimeType)) {
                            // Rebuild the query without any "fmt" parameter, then request WebVTT
                            Uri uri = UriUtils.parse(track.url);
                            Uri.Builder builder = uri.buildUpon().clearQuery();
                            for (String name : uri.getQueryParameterNames()) {
                                // The name check ignores case, so "FMT" is dropped too; for
                                // example "?lang=en&fmt=srv3" becomes "?lang=en&fmt=vtt".
                                if (!"fmt".equalsIgnoreCase(name)) {
                                    for (String value : uri.getQueryParameters(name)) {
                                        builder.appendQueryParameter(name, value);
                                    }
                                }
                            }
                            builder.appendQueryParameter("fmt", "vtt");
                            trackUrl = builder.build().toString();
                        } else if ("text/vtt".equals(mimeType)) {
                            trackUrl = track.url;
                            // A convertible WebVTT track keeps its URL unchanged; otherwise the
                            // format is appended through SubtitleUrlBuilder.
                            if (!track.convertible) {
                                trackUrl = SubtitleUrlBuilder.appendFormat("text/vtt", track.url);
                            }
                        }
                    }
                }
                if (trackUrl != null) {
                    Locale locale = track.locale;
                    // The language is named in its own locale, for example "Deutsch" for German,
                    // and languageCode is used when that name is empty.
                    String displayName = locale.getDisplayName(locale);
                    String trackName = track.languageCode;
                    if (displayName != null && !displayName.isEmpty()) {
                        trackName = displayName;
                    }
                    sub = Sub.from(trackName, trackUrl, track.languageCode, "text/vtt");
                }
                return sub;
            case 20:
                String uploaderText = (String) obj;
                Matcher matcher = TitleRegexHolder.pattern.matcher(uploaderText);
                // Returns capture group 1 of the first match, or the input unchanged when nothing
                // matches.
                return matcher.find() ? matcher.group(1) : uploaderText;
            case 21:
                return ((JsonObject) obj).getObject("singleActionEmergencySupportRenderer");
            case 22:
                return ((Xtags.KeyValuePair) obj).getValue();
            case 23:
                JsonObject jsonObject = (JsonObject) obj;
                int height = jsonObject.getInt(-1, "height");
                String url = UrlNormalizer.normalize(jsonObject.getString("url", null));
                // The last argument ranks by height: missing or non-positive gives 4, 1 to 174
                // gives 3, 175 to 719 gives 2, 720 or more gives 1. For example, height 360 gives
                // 2. Width defaults to -1 when absent.
                return new ThumbnailInfo(url, height, jsonObject.getInt(-1, "width"), height <= 0 ? 4 : height < 175 ? 3 : height < 720 ? 2 : 1);
            case 24:
                return ((JsonObject) obj).getElement("params").asString();
            case 25:
                return ((JsonObject) obj).getString("value", null);
            case 26:
                return ((JsonObject) obj).getObject("playlistSidebarSecondaryInfoRenderer").getObject("videoOwner").getObject("videoOwnerRenderer");
            case 27:
                return ((JsonObject) obj).getObject("segmentedLikeDislikeButtonViewModel").getObject("likeButtonViewModel").getObject("likeButtonViewModel").getObject("toggleButtonViewModel").getObject("toggleButtonViewModel").getObject("defaultButtonViewModel").getObject("buttonViewModel");
            case 28:
                return ((JsonObject) obj).getObject("segmentedLikeDislikeButtonRenderer").getObject("likeButton").getObject("toggleButtonRenderer");
            default:
                // Reached by every id not listed above; the date is taken at its start of day.
                return new DateWrapper(((LocalDate) obj).atStartOfDay(), true);
        }
    }

    /**
     * The owner argument is not stored; only the index affects behavior.
     */
    public IndexedMapper(Object owner, int idx) {
        this.classId = idx;
    }
}
