/*
 * Gson fills the fields from a site's JSON through their SerializedName keys, and every text
 * getter turns null or empty into "" and trims the rest, so views never see null. site is
 * transient, so Gson skips it and it must be set after parsing. getFlags rebuilds play sources
 * from two parallel "$$$"-joined strings, and the get...Visible methods turn empty text into
 * View.GONE for layout binding.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A video in a site's answer (the crawler's result JSON: vod_id, vod_name, vod_pic, vod_remarks,
 * vod_year). The site it came from is set by the search that found it.
 */
public class Vod {

    @SerializedName("vod_id")
    private String vodId;
    @SerializedName("vod_name")
    private String vodName;
    @SerializedName("vod_pic")
    private String vodPic;
    @SerializedName("vod_remarks")
    private String vodRemarks;
    @SerializedName("vod_year")
    private String vodYear;
    @SerializedName("vod_content")
    private String vodContent;
    @SerializedName("vod_actor")
    private String vodActor;
    @SerializedName("vod_director")
    private String vodDirector;
    @SerializedName("vod_play_from")
    private String vodPlayFrom;
    @SerializedName("vod_play_url")
    private String vodPlayUrl;

    /**
     * transient keeps Gson from reading or writing it; until setSite runs, getSiteKey and
     * getSiteName return "".
     */
    private transient Site site;

    public String getVodId() {
        // TextUtils.isEmpty treats null and "" alike, so both give "".
        return TextUtils.isEmpty(vodId) ? "" : vodId.trim();
    }

    public String getVodName() {
        return TextUtils.isEmpty(vodName) ? "" : vodName.trim();
    }

    public String getVodPic() {
        return TextUtils.isEmpty(vodPic) ? "" : vodPic.trim();
    }

    public String getName() {
        return getVodName();
    }

    public String getId() {
        return getVodId();
    }

    // The episode a link names to play first; a detail answer names none.
    public String getPlayId() {
        // Always "", whatever the JSON held.
        return "";
    }

    public String getContent() {
        return TextUtils.isEmpty(vodContent) ? "" : vodContent.trim();
    }

    // The cast, names joined by commas.
    public String getActor() {
        return TextUtils.isEmpty(vodActor) ? "" : vodActor.trim();
    }

    public String getDirector() {
        return TextUtils.isEmpty(vodDirector) ? "" : vodDirector.trim();
    }

    // The play sources: vod_play_from and vod_play_url hold one entry per flag, joined by "$$$".
    public List<Flag> getFlags() {
        List<Flag> flags = new ArrayList<>();
        // If either string is missing, the answer has no playable sources and the list is empty.
        if (TextUtils.isEmpty(vodPlayFrom) || TextUtils.isEmpty(vodPlayUrl)) return flags;
        // The dollar signs are escaped because split takes a regular expression, in which $ is an
        // end anchor.
        String[] names = vodPlayFrom.split("\\$\\$\\$");
        String[] urls = vodPlayUrl.split("\\$\\$\\$");
        // Entries pair up by index: with three names and two URL groups, only two flags are built
        // and the third name is dropped.
        for (int i = 0; i < names.length && i < urls.length; i++) {
            // Only the name is trimmed; the URL group goes to Flag.create as it is.
            Flag flag = Flag.create(names[i].trim(), urls[i]);
            // A source whose text yields no episodes is left out, so the list can be shorter than
            // the number of pairs.
            if (!flag.getEpisodes().isEmpty()) flags.add(flag);
        }
        return flags;
    }

    // A detail without a name keeps the one the screen was opened with.
    public void checkName(String name) {
        // Only null or "" counts as missing; a name made of spaces is kept and later trims to "".
        if (TextUtils.isEmpty(vodName)) vodName = name;
    }

    public String getPic() {
        return getVodPic();
    }

    public String getRemarks() {
        return TextUtils.isEmpty(vodRemarks) ? "" : vodRemarks.trim();
    }

    public String getYear() {
        return TextUtils.isEmpty(vodYear) ? "" : vodYear.trim();
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public String getSiteKey() {
        return site == null ? "" : site.getKey();
    }

    public String getSiteName() {
        return site == null ? "" : site.getName();
    }

    public int getNameVisible() {
        // GONE rather than INVISIBLE, so an empty label takes no space in the layout.
        return getName().isEmpty() ? View.GONE : View.VISIBLE;
    }

    public int getRemarkVisible() {
        return getRemarks().isEmpty() ? View.GONE : View.VISIBLE;
    }

    public int getYearVisible() {
        return getYear().isEmpty() ? View.GONE : View.VISIBLE;
    }

    public int getSiteVisible() {
        return getSiteName().isEmpty() ? View.GONE : View.VISIBLE;
    }
}
