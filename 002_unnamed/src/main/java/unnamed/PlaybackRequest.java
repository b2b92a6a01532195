/*
 * Immutable carrier for a request in one of two forms. Each constructor fills its own group of
 * fields and sets the other group to null, false or 0, so readers need to know which constructor
 * built an instance. matches compares only the play-request fields.
 */
package unnamed;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Flag;

import java.util.ArrayList;

/**
 * Two shapes share this name: a media request (items, request, target...) and the VOD screen's
 * play request (siteKey, flag, url, pushAgent, urlIndex, position).
 */
public final class PlaybackRequest {
    public final ImmutableItems items;
    public final BoxPayload request;
    public final PlaybackProcessor target;
    public final String name;
    public final ArrayList extras;
    public final ArrayList keys;
    public final ArrayList values;
    public final ArrayList entries;
    public final String siteKey;
    public final String flag;
    public final String url;
    public final boolean pushAgent;
    public final int urlIndex;
    // The start position; C.TIME_UNSET (Long.MIN_VALUE + 1) for none.
    public final long position;

    public PlaybackRequest(String siteKey, String flag, String url, boolean pushAgent, int urlIndex, long position) {
        this.siteKey = siteKey;
        this.flag = flag;
        this.url = url;
        this.pushAgent = pushAgent;
        this.urlIndex = urlIndex;
        this.position = position;
        this.items = null;
        this.request = null;
        this.target = null;
        this.name = null;
        this.extras = null;
        this.keys = null;
        this.values = null;
        this.entries = null;
    }

    // The request is for this episode of this flag on the site.
    public boolean matches(String key, Flag flag, Episode episode) {
        // siteKey is compared null-safely, but flag.getFlag() and episode.getUrl() are
        // dereferenced, so either one returning null throws NullPointerException. An instance
        // built by the media constructor has a null flag field, so the flag comparison is false
        // and it never matches.
        return flag != null && episode != null && java.util.Objects.equals(siteKey, key) && flag.getFlag().equals(this.flag) && episode.getUrl().equals(url);
    }

    public PlaybackRequest(BoxPayload boxPayload, ArrayList arrayList, PlaybackProcessor playbackProcessor, String string, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, ArrayList arrayList5) {
        this.siteKey = null;
        this.flag = null;
        this.url = null;
        this.pushAgent = false;
        this.urlIndex = 0;
        // Position is 0 here, which under the field's convention is a real start position rather
        // than "none".
        this.position = 0;
        this.request = boxPayload;
        // Only the first list is converted through ImmutableItems.from; the other four lists are
        // stored as the caller passed them.
        ImmutableItems immutableItems = ImmutableItems.from(arrayList);
        this.items = immutableItems;
        this.target = playbackProcessor;
        this.name = string;
        this.keys = arrayList2;
        this.values = arrayList3;
        this.entries = arrayList4;
        this.extras = arrayList5;
    }
}
