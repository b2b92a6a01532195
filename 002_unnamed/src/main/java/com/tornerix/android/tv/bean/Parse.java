/*
 * Gson-built parser entry of the VOD config. Its getters turn a missing name, URL, click or header
 * into empty values. extUrl and mixMap present the same data in the forms other parser classes
 * read. type is 0 when the JSON leaves it out.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.tornerix.android.tv.App;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// A parser of the VOD config that turns a play page into a playable URL.
public class Parse {

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("url")
    private String url;
    @SerializedName("header")
    private Map<String, String> header;
    @SerializedName("click")
    private String click;

    // A parse read from its JSON element (ValueMapper kind 17).
    public static Parse objectFrom(JsonElement element) {
        // Uses the app's shared Gson instance.
        return App.instance.gson.fromJson(element, Parse.class);
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public Map<String, String> getHeader() {
        // Returns a new empty map whenever header is absent, and does not keep it.
        return header == null ? new HashMap<>() : header;
    }

    public String getClick() {
        return TextUtils.isEmpty(click) ? "" : click;
    }

    // The URL a Json parser class calls (guess: the parse URL as it is).
    public String extUrl() {
        return getUrl();
    }

    // This parse as the map a Mix parser class reads (guess: its type and URL).
    public Map<String, Object> mixMap() {
        // LinkedHashMap keeps insertion order, so "type" always comes before "url".
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("url", getUrl());
        return map;
    }

    // Whether this is the parse in use (list rows show it); not part of the JSON.
    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
