package com.tornerix.android.tv.bean;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;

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

    private transient Site site;

    public String getVodId() {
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
