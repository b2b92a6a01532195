package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

// A parser of the VOD config that turns a play page into a playable URL.
public class Parse {

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }
}
