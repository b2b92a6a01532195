package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.github.ralmelia.utils.Auth;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// A site's answer to a play request (only the members the player calls so far; the data area owns this bean).
public class Result {

    @SerializedName("url")
    private String url;
    @SerializedName("header")
    private Map<String, String> header;
    @SerializedName("msg")
    private String msg;
    @SerializedName("parse")
    private Integer parse;
    @SerializedName("click")
    private String click;
    @SerializedName("jxFrom")
    private String jxFrom;
    @SerializedName("list")
    private List<Vod> list;
    // The authorisation of the result's requests; not part of the JSON.
    private transient Auth.Context auth;
    // What the answer was asked for (a site's search names its site); not part of the JSON.
    private transient String vodName;

    public static Result error(String msg) {
        Result result = new Result();
        result.msg = msg;
        return result;
    }

    // The answer of a parser class.
    public static Result fromObject(JSONObject object) {
        Result result = new Gson().fromJson(object.toString(), Result.class);
        return result == null ? new Result() : result;
    }

    public String getRealUrl() {
        return url == null ? "" : url.trim();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public String getMsg() {
        return msg;
    }

    public boolean hasMsg() {
        return !TextUtils.isEmpty(msg);
    }

    public boolean needParse() {
        return parse != null && parse == 1;
    }

    public String getJxFrom() {
        return TextUtils.isEmpty(jxFrom) ? "" : jxFrom;
    }

    public String getClick() {
        return click;
    }

    public List<Vod> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public Auth.Context getAuth() {
        return auth;
    }
}
