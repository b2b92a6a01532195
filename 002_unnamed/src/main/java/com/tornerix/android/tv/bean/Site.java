/*
 * Site entry of the VOD config. Gson fills every field from the JSON, while Room keeps only key
 * and the searchable and changeable switches. sync copies the saved switches into a config
 * instance, and save stores them back. Getters turn missing strings into empty text, or into the
 * key for the name. Equality by key matches a stored row with its config entry.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.tornerix.android.tv.db.AppDatabase;

/**
 * A site of the VOD config. Only the user's search and change switches are saved (by key); the
 * rest comes from the config's JSON.
 */
@Entity
public class Site {

    @NonNull
    @PrimaryKey
    @SerializedName("key")
    private String key = "";
    @SerializedName("searchable")
    private Integer searchable;
    @SerializedName("changeable")
    private Integer changeable;

    @Ignore
    @SerializedName("name")
    private String name;
    @Ignore
    @SerializedName("type")
    private int type;
    @Ignore
    @SerializedName("api")
    private String api;
    @Ignore
    @SerializedName("ext")
    private String ext;
    @Ignore
    @SerializedName("click")
    private String click;
    @Ignore
    @SerializedName("hide")
    private int hide;
    @Ignore
    @SerializedName("timeout")
    private Integer timeout;
    @Ignore
    @SerializedName("danmaku")
    private Integer danmaku;
    @Ignore
    private boolean selected;

    public static Site find(String key) {
        return AppDatabase.get().getSiteDao().find(key);
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getName() {
        // A site without a name shows its key instead.
        return TextUtils.isEmpty(name) ? key : name;
    }

    public int getType() {
        return type;
    }

    public String getApi() {
        return TextUtils.isEmpty(api) ? "" : api;
    }

    public String getExt() {
        return TextUtils.isEmpty(ext) ? "" : ext;
    }

    public String getClick() {
        return TextUtils.isEmpty(click) ? "" : click;
    }

    // Seconds; 15 when the config names none.
    public int getTimeout() {
        // Values below 1 are raised to 1: 0 or -5 give 1, and 20 stays 20.
        return timeout == null ? 15 : Math.max(timeout, 1);
    }

    // Non-zero: the site's videos have danmaku to search for.
    public int getDanmaku() {
        return danmaku == null ? 0 : danmaku;
    }

    public boolean isHide() {
        // Only exactly 1 hides the site; 0, 2 or an absent value keep it shown.
        return hide == 1;
    }

    public Integer getSearchable() {
        return searchable;
    }

    public void setSearchable(Integer searchable) {
        this.searchable = searchable;
    }

    public Integer getChangeable() {
        return changeable;
    }

    public void setChangeable(Integer changeable) {
        this.changeable = changeable;
    }

    // Unset means on.
    public boolean isSearchable() {
        // Null or 1 means on; any other stored value means off.
        return searchable == null || searchable == 1;
    }

    public void setSearchable(boolean searchable) {
        // Stores 1 or 0, whereas the Integer overload keeps a value exactly as given.
        this.searchable = searchable ? 1 : 0;
    }

    public boolean isChangeable() {
        return changeable == null || changeable == 1;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable ? 1 : 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // Takes the saved switches of the same key, if any.
    public Site sync() {
        Site item = find(getKey());
        if (item == null) return this;
        // The Integer overload runs here, so the saved value is copied as is. A saved null leaves
        // the config's own value in place.
        if (item.getSearchable() != null) setSearchable(item.getSearchable());
        if (item.getChangeable() != null) setChangeable(item.getChangeable());
        return this;
    }

    public Site save() {
        AppDatabase.get().getSiteDao().insert(this);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Site)) return false;
        // Compares by key only, so a Room row and a config entry for the same site are equal.
        return getKey().equals(((Site) obj).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
