/*
 * The two factories differ only in the parse flag: fromResult sets it true and fromUrl false, and
 * both take playUrl and headers from the Result's getRealUrl and getHeader. url, playUrl, headers,
 * metadata and parse are fixed at construction; startPosition and speed are public and left for
 * the caller to set, starting at 0 and null.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;

import com.tornerix.android.tv.bean.Result;

import java.util.Map;

/**
 * What the player controller is asked to play: the key URL the screen knows the media by, the URL
 * to open with its headers, the item's metadata, where to start and at what speed. parse marks a
 * result that must go through a parser before it can play.
 */
public final class ParsedMedia {
    public final String url;
    public final String playUrl;
    public final Map<String, String> headers;
    public final MediaMetadata metadata;
    public final boolean parse;
    public long startPosition;
    public Float speed;

    public ParsedMedia(String url, String playUrl, Map<String, String> headers, MediaMetadata metadata, boolean parse) {
        this.url = url;
        this.playUrl = playUrl;
        this.headers = headers;
        this.metadata = metadata;
        this.parse = parse;
    }

    public static ParsedMedia fromResult(Result result, String url, MediaMetadata metadata) {
        return new ParsedMedia(url, result.getRealUrl(), result.getHeader(), metadata, true);
    }

    public static ParsedMedia fromUrl(Result result, String url, MediaMetadata metadata) {
        return new ParsedMedia(url, result.getRealUrl(), result.getHeader(), metadata, false);
    }
}
