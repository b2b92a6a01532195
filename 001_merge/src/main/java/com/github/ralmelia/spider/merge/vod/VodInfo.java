/*
 * Gson-mapped video entry whose fields carry the vod_* keys plus action, type_name, style and
 * vod_tag. The constructors fill different subsets of fields and the setters fill the rest;
 * anything never set stays null. The nested Style chooses a list layout, or a rect layout with an
 * aspect ratio.
 */
package com.github.ralmelia.spider.merge.vod;

import com.github.ralmelia.spider.merge.XBPQ.tasks.StringBuilders;
import com.google.gson.annotations.SerializedName;

public final class VodInfo {
    /**
     * Sets pic to a fixed default image and remarks to an empty string, so only id, name and style
     * come from the caller.
     */
    public VodInfo(String id, String name, Style style) {
        this.id = id;
        this.name = name;
        this.pic = "https://fs-im-kefu.7moor-fs1.com/ly/4d2c3f00-7d4c-11e5-af15-41bf63ae4ea0/1730205078359/1.jpg";
        this.remarks = "";
        this.style = style;
    }

    public final void setName(String str) {
        this.name = StringBuilders.of(str).append("").toString();
    }

    public VodInfo(String id, String name, String pic) {
        this.id = id;
        this.name = name;
        this.pic = pic;
    }

    public VodInfo(String id, String name, String pic, String remarks) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.remarks = remarks;
    }

    /**
     * The constructors that take an action route the name through setName instead of assigning it
     * directly.
     */
    public VodInfo(String id, String name, String pic, String remarks, Style style, String action) {
        this.id = id;
        setName(name);
        this.pic = pic;
        this.remarks = remarks;
        this.style = style;
        this.action = action;
    }

    public VodInfo(String id, String name, String pic, String remarks, String action) {
        this.id = id;
        setName(name);
        this.pic = pic;
        this.remarks = remarks;
        this.action = action;
    }

    /**
     * isFolder maps to tag "folder" or "file"; setTag can later store any other value.
     */
    public VodInfo(String id, String name, String pic, String remarks, boolean isFolder) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.remarks = remarks;
        this.tag = isFolder ? "folder" : "file";
    }

    public VodInfo() {}

    public final void setId(String str) {
        this.id = str;
    }

    public final void setYear(String str) {
        this.year = str;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final void setContent(String str) {
        // Concatenating with "" turns a null argument into the text "null" instead of leaving the
        // field null; setDirector and setActor behave the same way.
        this.content = "" + str;
    }

    public final void setPic(String str) {
        this.pic = str;
    }

    public final String getPlayUrl() {
        return this.playUrl;
    }

    public final void setPlayFrom(String str) {
        this.playFrom = str;
    }

    public final void setArea(String str) {
        this.area = str;
    }

    public final void setDirector(String str) {
        this.director = "" + str;
    }

    public final void setPlayUrl(String str) {
        this.playUrl = str;
    }

    public final void setActor(String str) {
        this.actor = "" + str;
    }

    public final void setRemarks(String str) {
        this.remarks = str;
    }

    public final void setTypeName(String str) {
        this.typeName = str;
    }

    /**
     * Fields left null are dropped from the JSON when Gson runs with its default settings, which
     * skip nulls.
     */
    @SerializedName("vod_id")
    private String id;

    @SerializedName("vod_name")
    private String name;

    @SerializedName("vod_pic")
    private String pic;

    @SerializedName("vod_remarks")
    private String remarks;

    @SerializedName("action")
    private String action;

    @SerializedName("type_name")
    private String typeName;

    @SerializedName("vod_year")
    private String year;

    @SerializedName("vod_area")
    private String area;

    @SerializedName("vod_actor")
    private String actor;

    @SerializedName("vod_director")
    private String director;

    @SerializedName("vod_content")
    private String content;

    @SerializedName("vod_play_from")
    private String playFrom;

    @SerializedName("vod_play_url")
    private String playUrl;

    @SerializedName("style")
    private Style style;

    @SerializedName("vod_tag")
    private String tag;

    /**
     * Layout hint serialized under the style key, with a type and an optional ratio.
     */
    public static final class Style {

        @SerializedName("type")
        private String type;

        @SerializedName("ratio")
        private Float ratio;

        /**
         * The no-argument style uses type "list" and leaves ratio null.
         */
        public Style() {
            this.type = "list";
        }

        /**
         * A ratio switches type to "rect"; the ratio is stored as given, including null.
         */
        public Style(Float ratio) {
            this.type = "rect";
            this.ratio = ratio;
        }
    }

    public final String getContent() {
        return this.content;
    }
}
