/*
 * Gson-mapped answer of a site or parser. Boxed fields such as parse, jx and position stay null
 * when the JSON lacks them, and the has and need methods test for that before unboxing. Transient
 * fields hold run-time state that stays out of the JSON. The main one is the Url that getUrl
 * builds lazily from url and setUrl clears. Getters for lists and strings mostly substitute empty
 * values, while getHeader and getClick return the raw field.
 */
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
    @SerializedName("desc")
    private String desc;
    @SerializedName("artwork")
    private String artwork;
    @SerializedName("position")
    private Long position;
    @SerializedName("jx")
    private Integer jx;
    @SerializedName("subs")
    private List<Sub> subs;
    // The authorisation of the result's requests; not part of the JSON.
    private transient Auth.Context auth;
    // The site that answered; set by the play task.
    private transient String key;
    // The chosen address among the result's ones.
    private transient Url playUrl;
    // Episodes a result resolves its address into (none unless a site hands them).
    private transient List<Episode> resolvedEpisodes;
    // What the answer was asked for (a site's search names its site); not part of the JSON.
    private transient String vodName;

    public static Result empty() {
        return new Result();
    }

    public static Result error(String msg) {
        Result result = new Result();
        result.msg = msg;
        return result;
    }

    // The answer of a parser class.
    public static Result fromObject(JSONObject object) {
        // Goes through the object's JSON text with a plain Gson rather than the app's instance. A
        // null result becomes an empty Result, so callers never receive null.
        Result result = new Gson().fromJson(object.toString(), Result.class);
        return result == null ? new Result() : result;
    }

    public String getRealUrl() {
        return getUrl().v().trim();
    }

    public void setUrl(String url) {
        this.url = url;
        // Clears the cached Url so the next getUrl rebuilds it from the new string. Any other
        // write to url would leave getUrl returning the old value.
        this.playUrl = null;
    }

    public Url getUrl() {
        // Built once per url value and reused until setUrl is called.
        if (playUrl == null) playUrl = Url.create(url);
        return playUrl;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isUseParse() {
        // Only 1 counts: null, 0 or 2 give false. The null test comes first, so unboxing never
        // meets null.
        return jx != null && jx == 1;
    }

    public boolean hasPosition() {
        return position != null;
    }

    public long getPosition() {
        // An absent position reads as 0; hasPosition distinguishes absent from a real 0.
        return position == null ? 0 : position;
    }

    public boolean hasDesc() {
        return !TextUtils.isEmpty(desc);
    }

    public String getDesc() {
        return desc;
    }

    public boolean hasArtwork() {
        return !TextUtils.isEmpty(artwork);
    }

    public String getArtwork() {
        return artwork;
    }

    public List<Sub> getSubs() {
        // The list is created and stored on the first call, so addSub and getSubs share one list.
        return subs == null ? subs = new ArrayList<>() : subs;
    }

    public void addSub(Sub sub) {
        getSubs().add(sub);
    }

    public void addHeaders(Map<String, String> headers) {
        // The map is created on demand. putAll lets later values replace earlier ones for the same
        // key.
        if (header == null) header = new java.util.HashMap<>();
        header.putAll(headers);
    }

    public List<Episode> getResolvedEpisodes() {
        // Unlike getSubs, returns a new list that is not stored when none were set.
        return resolvedEpisodes == null ? new ArrayList<>() : resolvedEpisodes;
    }

    public Map<String, String> getHeader() {
        // May return null, unlike the getHeader of Live and Parse.
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    // Read by ActionConsumer kind 28 (a type's filters), which nothing builds: none here.
    public Map<String, List<Filter>> getFilters() {
        return java.util.Collections.emptyMap();
    }

    public String getMsg() {
        return msg;
    }

    public boolean hasMsg() {
        return !TextUtils.isEmpty(msg);
    }

    public boolean needParse() {
        // Same rule as isUseParse: only a parse value of 1 is true.
        return parse != null && parse == 1;
    }

    public void setParse(Integer parse) {
        this.parse = parse;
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

    public void setList(List<Vod> list) {
        this.list = list;
    }

    // The first video of the list (a detail answer holds one).
    public Vod getVod() {
        // Never returns null: an empty list yields a new Vod.
        return getList().isEmpty() ? new Vod() : getList().get(0);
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
